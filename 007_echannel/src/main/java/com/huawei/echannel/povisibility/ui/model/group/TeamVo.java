/*
 * Describes one chat group as a serializable bean: identity and room fields, the caller's role,
 * picture fields, a message list with a separate count, member roles and the latest message. Each
 * instance field is set through its own setter after the no-argument constructor. Nothing ties the
 * fields to one another, so chatLogCount and num are not derived from chatLogs or teamRoles.
 * Getters hand back the stored list references, so a caller that changes a returned list changes
 * this object.
 */
package com.huawei.echannel.povisibility.ui.model.group;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a TeamVo also writes chatLogs, teamRoles and latMsg, so writeObject fails
 * unless those objects are serializable too.
 */
public class TeamVo implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private String id;
    
    private String versionStamp;
    
    private String publicRoom;
    
    private String name;
    
    private String roomid;

    private String naturalName;
    
    private String affiliation;
    
    private String creationDate;
    
    private String description;
    
    private String myRole;
    
    private String custom1;
    
    private String serviceName;
    
    private String face_45;
    
    private String face_120;
    
    private String num;
    //群组里消息列表
    private List<ChatLogs> chatLogs ;
    //消息数目
    private String chatLogCount;
    //群组里的用户角色
    private List<TeamRole> teamRoles;
    
    //最后一条消息
    private ChatSingleLog latMsg;

    public TeamVo() {
        super();
    }


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVersionStamp() {
		return versionStamp;
	}

	public void setVersionStamp(String versionStamp) {
		this.versionStamp = versionStamp;
	}

	public String getPublicRoom() {
		return publicRoom;
	}

	public void setPublicRoom(String publicRoom) {
		this.publicRoom = publicRoom;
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

	public String getNaturalName() {
		return naturalName;
	}

	public void setNaturalName(String naturalName) {
		this.naturalName = naturalName;
	}

	public String getAffiliation() {
		return affiliation;
	}

	public void setAffiliation(String affiliation) {
		this.affiliation = affiliation;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getMyRole() {
		return myRole;
	}

	public void setMyRole(String myRole) {
		this.myRole = myRole;
	}

	public String getCustom1() {
		return custom1;
	}

	public void setCustom1(String custom1) {
		this.custom1 = custom1;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getFace_45() {
		return face_45;
	}

	public void setFace_45(String face_45) {
		this.face_45 = face_45;
	}

	public String getFace_120() {
		return face_120;
	}

	public void setFace_120(String face_120) {
		this.face_120 = face_120;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}



	/**
	 * Returns the stored list itself, which is null if setChatLogs was never called.
	 */
	public List<ChatLogs> getChatLogs() {
		return chatLogs;
	}

	public void setChatLogs(List<ChatLogs> chatLogs) {
		this.chatLogs = chatLogs;
	}

	public String getChatLogCount() {
		return chatLogCount;
	}

	public void setChatLogCount(String chatLogCount) {
		this.chatLogCount = chatLogCount;
	}

	/**
	 * The accessor pair is named teamRols while the field is teamRoles, so bean-based mapping sees
	 * a property called teamRols, though toString prints it as teamRoles.
	 */
	public List<TeamRole> getTeamRols() {
		return teamRoles;
	}

	public void setTeamRols(List<TeamRole> teamRols) {
		this.teamRoles = teamRols;
	}
	
	

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}




	public ChatSingleLog getLatMsg() {
		return latMsg;
	}

	public void setLatMsg(ChatSingleLog latMsg) {
		this.latMsg = latMsg;
	}




	/**
	 * Prints every field in declaration order, with null fields shown as null. The two lists and
	 * latMsg are rendered through their own toString, so a long chatLogs list yields a long
	 * string.
	 */
	@Override
    public String toString() {
        return "TeamVo [id=" + id + ", versionStamp=" + versionStamp + ", publicRoom="
                + publicRoom + ", name=" + name + ", roomid=" + roomid + ", naturalName="
                + naturalName + ", affiliation=" + affiliation + ", creationDate=" + creationDate
                + ", description=" + description + ", myRole=" + myRole + ", custom1=" + custom1
                + ", serviceName=" + serviceName + ", face_45=" + face_45 + ", face_120="
                + face_120 + ", num=" + num + ", chatLogs=" + chatLogs + ", chatLogCount="
                + chatLogCount + ", teamRoles=" + teamRoles + ", latMsg=" +latMsg +"]";
    }

}
