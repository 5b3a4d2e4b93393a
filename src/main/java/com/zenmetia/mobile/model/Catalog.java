package com.zenmetia.mobile.model;

import java.util.TreeMap;

/**
 * entries is a raw TreeMap, so keys and values are not type-checked.
 */
public class Catalog extends BaseModel {
	private UpgradeInfo upgradeInfo = null;
	@SuppressWarnings("rawtypes")
	private TreeMap entries = null;// 数据元素	
	private User owner = null;
		
	public Catalog() {
		
	}
	public Catalog(int id, String name) {
		super.id = id;
		super.name = name;
	}
	
	public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
		this.upgradeInfo = upgradeInfo;
	}

	public UpgradeInfo getUpgradeInfo() {
		return this.upgradeInfo;
	}
	
	public void setOwner(User owner) {
		this.owner = owner;
	}
	
	@SuppressWarnings("rawtypes")
	public TreeMap getEntries() {
		return this.entries;
	}
	@SuppressWarnings("rawtypes")
	public void setEntries(TreeMap entries) {
		this.entries = entries;
	}
	public User getOwner() {
		return this.owner;
	}

	/**
	 * Format "id|name|entries|owner"; a null entries or owner prints as "null".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(id)
		.append("|")
		.append(name)
		.append("|")
		.append(this.entries)
		.append("|")
		.append(this.owner);
		
		return sb.toString();
	}	
}
