package com.alibaba.sdk.android.httpdns.b;

import java.util.ArrayList;

/**
 * Plain record whose toString joins every field into one pipe-separated line, for logging.
 */
public class e {
    public long id;
    public String host;
    public String m;
    public String n;
    public ArrayList<g> a_5;
    public ArrayList<g> b_5;
    public String a;
    public String b;

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder(128);
        str.append("[HostRecord] id:").append(id);
        str.append("|host:").append(host);
        str.append("|sp:").append(m);
        str.append("|time:").append(n);
        str.append("|ips:");
        // A null or empty list prints just the label, so "|ips:" is followed directly by the next
        // label.
        if (a_5 != null && a_5.size() > 0) {
            for (g r : a_5) {
                str.append(r);
            }
        }
        str.append("|ipsv6:");
        if (b_5 != null && b_5.size() > 0) {
            for (g r : b_5) {
                str.append(r);
            }
        }
        str.append("|extra:").append(a);
        // The trailing "|" closes the last field, so every field ends in the same delimiter.
        str.append("|cacheKey:").append(b);
        str.append("|");
        return str.toString();
    }
}
