/*
 * Extends the MUC admin IQ with its own item list and a settable namespace, so the query element
 * it writes can use a namespace other than the muc#admin default. Items are added one at a time,
 * read back through a snapshot iterator, and written as XML in insertion order. Every access to
 * the list locks on the list itself.
 */
package com.huawei.it.smackx.muc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smackx.packet.MUCAdmin;

/**
 * 扩展muc功能
 * 
 */
public class MUCAdminExt extends MUCAdmin {
    /**
     * Default query namespace; a change through setNAMESPACE only shows up if it happens before
     * getChildElementXML builds the packet text.
     */
    private String NAMESPACE = "http://jabber.org/protocol/muc#admin";
    private List<ItemExt> items = new ArrayList<ItemExt>();

    /**
     * Returns an unmodifiable collection of the aministrative Item packets.
     * 
     * @return Collection of the aministrative Item packets
     */
    @Override
    public Iterator<MUCAdmin.Item> getItems() {
        // Make a copy in order to avoid "Concurrent Modification Exceptions"
        synchronized (items) {
            // The copy is taken under the lock, so the returned iterator stays valid if addItem
            // runs later, and it cannot remove items.
            return Collections.unmodifiableList(new ArrayList<MUCAdmin.Item>(items))
                    .iterator();
        }
    }

    public void addItem(ItemExt item) {
        synchronized (items) {
            items.add(item);
        }
    }

    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<query xmlns=\"" + NAMESPACE + "\">");
        synchronized (items) {
            // Items are written in the order addItem received them; with no items the query
            // element is left empty apart from extensions.
            for (int i = 0; i < items.size(); i++) {
                buf.append(items.get(i).toXML());
            }
        }
        buf.append(getExtensionsXML());
        buf.append("</query>");
        return buf.toString();
    }

    public String getNAMESPACE() {
        return NAMESPACE;
    }

    public void setNAMESPACE(String nAMESPACE) {
        NAMESPACE = nAMESPACE;
    }

}
