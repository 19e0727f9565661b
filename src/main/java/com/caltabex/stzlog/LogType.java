package com.caltabex.stzlog;

/**
 * Log levels, numbered as Unity's own LogType numbers them, since Unity's scripts send those
 * numbers.
 */
public enum LogType
{
	Error(0), Assert(1), Warning(2), Log(3), Exception(4);

	private final int value;

	LogType(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * @return the level with this number, or null when there is none
	 */
	public static LogType getType(int value)
	{
		for (LogType type : values())
		{
			if (type.value == value) return type;
		}
		return null;
	}
}
