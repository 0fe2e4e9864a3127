/*
 * Gives a regex per input kind through getRule: ASCII letters and digits for user names and
 * passwords, exactly 15 digits for DEVICED, and three to twenty digits or plus signs for alarm
 * phones.
 */
package com.selvobex.dysh;

public enum MyValidationType {

	/** 用户名 */
	USERNAME {
		@Override
		public String getRule() {
			return "[A-Za-z0-9]{3,20}";
		}
	},

	/** 密码 */
	PASSWORD {
		@Override
		public String getRule() {
			return  "[A-Za-z0-9]{6,20}";
		}
	},

	DEVICED {
		@Override
		public String getRule() {
			return "[0-9]{15}";
		}
	},
	/**报警服务的电话*/
	ALARM_PHONE{
		@Override
		public String getRule() {
			return "[+0-9]{3,20}";
		}
	};


	
	
	public abstract String getRule();
}
