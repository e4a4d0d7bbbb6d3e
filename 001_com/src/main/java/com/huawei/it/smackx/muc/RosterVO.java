package com.huawei.it.smackx.muc;

import java.util.ArrayList;
import java.util.List;

/**
 * One roster entry of a batch: the user's JID, the nickname and the groups.
 */
public class RosterVO {

    private String jid;

    private String name;

    private List<String> groups = new ArrayList<String>();

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }
}
