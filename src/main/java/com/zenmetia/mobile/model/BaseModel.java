/*
 * Abstract base for the model classes, holding an integer id (default 0) and a name (default
 * empty) with plain accessors.
 */
package com.zenmetia.mobile.model;

public abstract class BaseModel {

	protected int id = 0;

	protected String name = "";

	public BaseModel() {
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
