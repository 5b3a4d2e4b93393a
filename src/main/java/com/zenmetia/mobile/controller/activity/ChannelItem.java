/*
 * Holds one channel's id and name and builds its remote icon URL from the id.
 */
package com.zenmetia.mobile.controller.activity;

class ChannelItem {

	private String name;
    private long id;
    final ChannelActivity activity;

    ChannelItem(ChannelActivity activity) {
        this.activity = activity;
        id = 0;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIconUrl() {
        // Example: id 3 gives a path ending in channel_3.png.
        return "http://api.android.courses.example/static/images/channel/channel_" + this.id + ".png";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
