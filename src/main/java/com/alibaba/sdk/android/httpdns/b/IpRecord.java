package com.alibaba.sdk.android.httpdns.b;

/**
 * One IP address of a host record with its time to live, printed as one part of the record's log line.
 */
public class IpRecord {
    public String ip;
    public String ttl;

    @Override
    public String toString() {
        // A null ip or ttl prints as "null"; the trailing "|" separates records when several are
        // joined.
        return "[IpRecord] ip:" + ip + "|ttl:" + ttl + "|";
    }
}
