package com.zenmetia.mobile.model;

import java.util.TreeMap;

/**
 * categories is a raw TreeMap, so keys and values are not type-checked.
 */
public class ConnectInfo extends BaseModel {
	private UpgradeInfo upgradeInfo = null;
	@SuppressWarnings("rawtypes")
	private TreeMap categories = null;// 数据元素	
	private User owner = null;
		
	public ConnectInfo() {
		
	}
	/**
	 * Sets only the BaseModel fields; upgrade info, categories and owner stay null.
	 */
	public ConnectInfo(int id, String name) {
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
	public TreeMap getCategories() {
		// Returns the map itself, not a copy.
		return this.categories;
	}
	@SuppressWarnings("rawtypes")
	public void setCategories(TreeMap categories) {
		this.categories = categories;
	}
	public User getOwner() {
		return this.owner;
	}

	/**
	 * Format "id|name|categories|owner"; a null categories or owner prints as "null".
	 */
	@Override
	public String toString() {
		// upgradeInfo is not part of the output; e.g. id 3 and name "a" with nothing else set give
		// "3|a|null|null".
		StringBuilder sb = new StringBuilder();
		sb.append(id)
		.append("|")
		.append(name)
		.append("|")
		.append(this.categories)
		.append("|")
		.append(this.owner);
		
		return sb.toString();
	}	
}
