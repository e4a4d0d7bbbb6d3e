package com.huawei.it.smackx.muc;

import org.jivesoftware.smackx.packet.MUCAdmin;

/**
 * A member or admin item of the extended muc#admin query.
 */
public class ItemExt extends MUCAdmin.Item {

    public ItemExt(String affiliation, String role) {
        super(affiliation, role);
    }
}
