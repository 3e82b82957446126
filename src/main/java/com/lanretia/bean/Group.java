/*
 * Holds one group's settings as a serializable value object: a name, a description, a parent id,
 * five integer flags and an activation count, each read and written through a plain getter and
 * setter. The no-argument constructor fills every field with an empty string or zero, while the
 * nine-argument constructor copies its arguments and leaves id at its field initializer.
 */
package com.lanretia.bean;

import java.io.Serializable;

public class Group implements Serializable{

	/**
	 * Version tag for Java serialization; changing it makes previously serialized Group data fail
	 * to deserialize into this class.
	 */
	private static final long serialVersionUID = 2L;
	private String name;
	private String descr;
	/**
	 * Transient, so Java serialization skips it and a deserialized Group holds 0 here, not -100,
	 * because constructors and field initializers of a Serializable class are not run on
	 * deserialization.
	 */
	public transient int id = -100;
	private long parentId;
	
	/**
	 * Kept as plain ints; nothing in this class limits them to 0 or 1.
	 */
	private int useGroupPerm;
	private int canLoginSelf;
	private int canRegistDevice;
	private int canEliminateDevice;
	private int allowInconsistentActivate;
	
	private int allowActivateNum; 
	
	public Group() {
		super();
		this.name = "";
		this.descr = "";
		// Repeats the field initializer; the other constructor relies on that initializer alone.
		this.id  = -100;
		this.parentId = 0;
		this.useGroupPerm = 0;
		this.canLoginSelf = 0;
		this.canRegistDevice = 0;
		this.canEliminateDevice = 0;
		this.allowInconsistentActivate = 0;
		this.allowActivateNum = 0;
	}

	/**
	 * Takes no id argument, so id stays -100 after this constructor.
	 */
	public Group(String name, String descr, long parentId,int useGroupPerm, 
			int canLoginSelf, int canRegistDevice,
			int canEliminateDevice, int allowInconsistentActivate,
			int allowActivateNum) {
		super();
		this.name = name;
		this.descr = descr;
		this.parentId = parentId;
		
		this.useGroupPerm = useGroupPerm;
		this.canLoginSelf = canLoginSelf;
		this.canRegistDevice = canRegistDevice;
		this.canEliminateDevice = canEliminateDevice;
		this.allowInconsistentActivate = allowInconsistentActivate;
		this.allowActivateNum = allowActivateNum;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public long getParentId() {
		return parentId;
	}
	public void setParentId(long parentId) {
		this.parentId = parentId;
	}
	public int getUseGroupPerm() {
		return useGroupPerm;
	}
	public void setUseGroupPerm(int useGroupPerm) {
		this.useGroupPerm = useGroupPerm;
	}
	public int getCanLoginSelf() {
		return canLoginSelf;
	}
	public void setCanLoginSelf(int canLoginSelf) {
		this.canLoginSelf = canLoginSelf;
	}
	public int getCanRegistDevice() {
		return canRegistDevice;
	}
	public void setCanRegistDevice(int canRegistDevice) {
		this.canRegistDevice = canRegistDevice;
	}
	public int getCanEliminateDevice() {
		return canEliminateDevice;
	}
	public void setCanEliminateDevice(int canEliminateDevice) {
		this.canEliminateDevice = canEliminateDevice;
	}
	public int getAllowInconsistentActivate() {
		return allowInconsistentActivate;
	}
	public void setAllowInconsistentActivate(int allowInconsistentActivate) {
		this.allowInconsistentActivate = allowInconsistentActivate;
	}
	public int getAllowActivateNum() {
		return allowActivateNum;
	}
	public void setAllowActivateNum(int allowActivateNum) {
		this.allowActivateNum = allowActivateNum;
	}
	
	
	
}
