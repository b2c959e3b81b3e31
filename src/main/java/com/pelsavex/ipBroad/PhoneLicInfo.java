/*
 * Holds a set of public fields with no behaviour; the constructor sets each int to 0, each String
 * to null and bRegTest to false.
 */
package com.pelsavex.ipBroad;

public class PhoneLicInfo
{
    public int    nPhVipID;
    public String PhMacAddr;
    public String PhAndroidID;
    public String PhSerialNum;
    public boolean bRegTest;
    /**
     * RealCaptAct compares this with a date packed as year << 16 | month << 8 | day.
     */
    public int    dwTrialDate;
    public int    dwTodayDate;
    public int    nRemainDays;
    public String MicroMsgNum;
    public String MobilePhNum;
    public String CountryCode;
    public int    wRegTestDays;
    public int    wYearFee1;
    public int    wYearFee2;

    public PhoneLicInfo()
    {
        nPhVipID = 0;

        PhMacAddr = null;
        PhAndroidID = null;
        PhSerialNum = null;

        bRegTest = false;
        dwTrialDate = 0;
        dwTodayDate = 0;
        nRemainDays = 0;

        MicroMsgNum = null;
        MobilePhNum = null;
        CountryCode = null;

        wRegTestDays = 0;
        wYearFee1 = 0;
        wYearFee2 = 0;
    }
}
