/*
 * Names the image folder per kind; DEFAULT maps to "img/".
 */
package com.selvobex.dysh;

public enum ImageLoaderFile {
	
	/**默认*/
	DEFAULT {
		@Override
		public String getFolder() {
			return "img/";
		}
	};
	
	public abstract String getFolder();
}
