/*
 * Runs a three-page walkthrough in a pager that moves only through the on-screen buttons. Start
 * and next advance one page and previous goes back one. Skip or done close the screen and store
 * false through Utilities.setDemo. Each page change sets which of these buttons are visible for
 * the new page.
 */
package com.fenvitra;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.Adaptar.PagerrAdapter;
import com.fenvitra.Utils.NonSwipeableViewPager;
import com.fenvitra.Utils.Utilities;

public class Demo extends FragmentActivity {

    NonSwipeableViewPager flip;
    TextView nxt,prev,done , skip;
    ImageView start_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.demo_screen);
        flip  = (NonSwipeableViewPager) findViewById(R.id.flip);

        nxt = (TextView) findViewById(R.id.nxt);
        prev = (TextView) findViewById(R.id.prev);
        done = (TextView) findViewById(R.id.done);
        skip = (TextView) findViewById(R.id.skip);
        start_button = (ImageView) findViewById(R.id.start_buuton);


        start_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem(1) is the current page plus one, so from page 0 this scrolls smoothly to
                // page 1.
                flip.setCurrentItem(getItem(1), true);
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the flag write on the next line still runs.
                Demo.this.finish();
                Utilities.setDemo(Demo.this,false);
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Demo.this.finish();
                Utilities.setDemo(Demo.this,false);
            }
        });


        nxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flip.setCurrentItem(getItem(1), true);
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From page 2 this goes to page 1; on page 0 this button is hidden.
                flip.setCurrentItem(getItem(-1), true);
            }
        });


        // The adapter is given 3, and onPageSelected below handles positions 0, 1 and 2.
        PagerrAdapter adapter = new PagerrAdapter(getSupportFragmentManager(), 3);
        // Keeps one page on each side of the current one alive.
        flip.setOffscreenPageLimit(1);
        flip.setAdapter(adapter);
        flip.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The checks are separate ifs on distinct values, so one branch runs for each of
                // positions 0 to 2. Page 0 leaves done untouched; it can only be reached from page
                // 1, which has already hidden it.
                if(position == 0){
                    prev.setVisibility(View.GONE);
                    skip.setVisibility(View.VISIBLE);
                    nxt.setVisibility(View.GONE);
                    start_button.setVisibility(View.VISIBLE);

                }
                if(position == 1){

                    prev.setVisibility(View.VISIBLE);
                    skip.setVisibility(View.GONE);
                    start_button.setVisibility(View.GONE);
                    nxt.setVisibility(View.VISIBLE);
                    done.setVisibility(View.GONE);
                }

                if(position == 2){
                    done.setVisibility(View.VISIBLE);
                    nxt.setVisibility(View.GONE);
                    skip.setVisibility(View.GONE);
                    prev.setVisibility(View.VISIBLE);

                    start_button.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Target page for a relative move: on page 1, getItem(-1) is 0 and getItem(1) is 2.
     */
    private int getItem(int i) {
        return flip.getCurrentItem() + i;
    }
}
