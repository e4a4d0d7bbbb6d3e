/*
 * Plain holder of one node summary. itemCount is kept as text, not as a number, and lastItemXml
 * holds the last item as raw, unparsed XML.
 */
package com.huawei.it.smackx.pubsub;

/**
 * A pubsub node with its item count and last item.
 */
public class PubsubGroupVO {

    private String nodeId;

    private String itemCount;

    private String lastItemXml;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getLastItemXml() {
        return lastItemXml;
    }

    public void setLastItemXml(String lastItemXml) {
        this.lastItemXml = lastItemXml;
    }
}
