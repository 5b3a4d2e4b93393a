/*
 * Names a status by integer id and name, set together at construction.
 */
package com.zenmetia.mobile.model;

public class Status extends BaseModel {
	public Status(int id, String name) {
		super.id = id;
		super.name = name;
	}
}
