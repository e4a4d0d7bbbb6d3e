/*
 * Plain holder of one published item; all five fields are strings stored as given. creationDate is
 * not parsed, payloadXML is raw XML, and id and nodeid name the item and its node.
 */
package com.huawei.it.smackx.pubsub;

/**
 * One published item of a pubsub node.
 */
public class PubsubItemVO {

    private String publisher;

    private String creationDate;

    private String payloadXML;

    private String id;

    private String nodeid;

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getPayloadXML() {
        return payloadXML;
    }

    public void setPayloadXML(String payloadXML) {
        this.payloadXML = payloadXML;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }
}
