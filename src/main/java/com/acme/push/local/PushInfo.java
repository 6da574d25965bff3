package com.acme.push.local;

public class PushInfo implements Comparable<PushInfo> {
	// структура, которая хранит данные об отправляемом push-сообщении
	public long time;//unixtime в миллисекундах
	/**
	 * Key for the queue map, the notification and its PendingIntent.
	 */
	public int id;
	public String title;
	public String description;
	public String icon;
	public String iconBig;
	public int countLeft;//0-infinity; 1-once; 2-...
	/**
	 * Interval in milliseconds added to time after each delivery.
	 */
	public long delay;
	/**
	 * Note the argument order: countLeft comes before delay.
	 */
	public PushInfo(long time, int id, String title, String description, String icon, String iconBig, int countLeft, long delay) {
		this.time = time;
		this.id = id;
		this.title = title;
		this.description = description;
		this.icon = icon;
		this.countLeft = countLeft;
		this.delay = delay;
		this.iconBig = iconBig;
	}

	public PushInfo() {
	}

	@Override
	public int compareTo(PushInfo another) {
		// по времени, а при равном времени по id: пуши на одну миллисекунду не сливаются в один
		int byTime = Long.compare(time, another.time);
		return byTime != 0 ? byTime : Integer.compare(id, another.id);
	}
}
