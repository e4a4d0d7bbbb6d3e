/*
 * Holds one room search hit: its description, name, room id and whether it is public. All are
 * strings stored as given, so publicroom is text rather than a boolean.
 */
package com.huawei.it.smackx.muc;

/**
 * A room found by a room search.
 */
public class RoomVO {

    private String desc;

    private String name;

    private String roomid;

    private String publicroom;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getPublicroom() {
        return publicroom;
    }

    public void setPublicroom(String publicroom) {
        this.publicroom = publicroom;
    }
}
