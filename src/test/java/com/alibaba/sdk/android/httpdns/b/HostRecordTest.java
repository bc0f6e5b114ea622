/*
 * Checks HostRecord.toString: a header, then each field as name:value followed by a bar. Each
 * IpRecord in ips and ipsv6 adds its own block, and the list then adds one more bar. A null list
 * and an empty one print nothing but that bar.
 */
package com.alibaba.sdk.android.httpdns.b;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HostRecordTest {

    /**
     * Builds an IpRecord with just its address and TTL set.
     */
    private static IpRecord ip(String address, String ttl) {
        IpRecord record = new IpRecord();
        record.ip = address;
        record.ttl = ttl;
        return record;
    }

    @Test
    public void printsTheHostRecordWithItsIpv4AndIpv6Records() {
        HostRecord record = new HostRecord();
        record.id = 3;
        record.host = "api.shop.test";
        record.sp = "wifi";
        record.time = "1700000000";
        record.ips = new ArrayList<>(List.of(ip("10.0.0.1", "60"), ip("10.0.0.2", "60")));
        record.ipsv6 = new ArrayList<>(List.of(ip("fd00::1", "30")));
        record.extra = "{}";
        record.cacheKey = "key";
        assertEquals("[HostRecord] id:3|host:api.shop.test|sp:wifi|time:1700000000"
                + "|ips:[IpRecord] ip:10.0.0.1|ttl:60|[IpRecord] ip:10.0.0.2|ttl:60|"
                + "|ipsv6:[IpRecord] ip:fd00::1|ttl:30||extra:{}|cacheKey:key|", record.toString());

        record.ips = null;
        record.ipsv6 = new ArrayList<>();
        assertEquals("[HostRecord] id:3|host:api.shop.test|sp:wifi|time:1700000000|ips:|ipsv6:|extra:{}|cacheKey:key|",
                record.toString());
    }
}
