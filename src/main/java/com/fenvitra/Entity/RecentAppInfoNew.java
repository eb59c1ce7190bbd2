package com.fenvitra.Entity;

import com.orm.SugarRecord;

/**
 * One saved recent app; the newest has the highest id.
 */
public class RecentAppInfoNew extends SugarRecord {

    public String PhoneNo;
    public String appname;
    public String name;
    /**
     * addRecent deletes by this column, keeping one record per package.
     */
    public String pname;
}
