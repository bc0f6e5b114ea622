// Stand-in for the customer-service chat SDK (not served by a registry): where a consultation
// comes from and whom it is routed to.
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class ConsultSource implements Serializable {
    public final String title;
    public final String urlString;
    public final String customInfo;
    public long groupId;
    public long staffId;
    public long robotId;
    public int vipLevel;
    public boolean robotFirst;
    public boolean forbidUseCleanTopStart;

    public ConsultSource(String title, String urlString, String customInfo) {
        this.title = title;
        this.urlString = urlString;
        this.customInfo = customInfo;
    }
}
