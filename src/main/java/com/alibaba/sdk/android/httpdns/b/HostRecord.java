/*
 * Holds one cached DNS result for a host, with separate IPv4 and IPv6 address lists, and renders
 * it as a single pipe-separated string for logging.
 */
package com.alibaba.sdk.android.httpdns.b;

import java.util.ArrayList;

public class HostRecord {
    public long id;
    public String host;
    public String sp;
    public String time;
    public ArrayList<IpRecord> ips;
    public ArrayList<IpRecord> ipsv6;
    public String extra;
    public String cacheKey;

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder(128);
        str.append("[HostRecord] id:").append(id);
        str.append("|host:").append(host);
        str.append("|sp:").append(sp);
        str.append("|time:").append(time);
        str.append("|ips:");
        // A null or empty list leaves the label with nothing after it. Entries are appended with
        // each IpRecord's own toString and no separator between them.
        if (ips != null && ips.size() > 0) {
            for (IpRecord r : ips) {
                str.append(r);
            }
        }
        str.append("|ipsv6:");
        if (ipsv6 != null && ipsv6.size() > 0) {
            for (IpRecord r : ipsv6) {
                str.append(r);
            }
        }
        str.append("|extra:").append(extra);
        str.append("|cacheKey:").append(cacheKey);
        str.append("|");
        return str.toString();
    }
}
