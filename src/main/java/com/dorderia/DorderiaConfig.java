package com.dorderia;

import android.graphics.Bitmap;
import android.util.Log;

import app.mobile.MobileUtils;

public class DorderiaConfig {

	public static class SecureMode {
		
		private String signature;
		private long timestamp;
		private String accessKey;
		private String email;
		
		/**
		 * @return the signature
		 */
		public String getSignature() {
			return signature;
		}
		
		/**
		 * @param signature the signature to set
		 */
		public void setSignature(String signature) {
			this.signature = signature;
		}
		
		/**
		 * @return the timestamp
		 */
		public long getTimestamp() {
			return timestamp;
		}
		
		/**
		 * @param timestamp the timestamp to set
		 */
		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}
		
		/**
		 * @return the accessKey
		 */
		public String getAccessKey() {
			return accessKey;
		}

		/**
		 * @param accessKey the accessKey to set
		 */
		public void setAccessKey(String accessKey) {
			this.accessKey = accessKey;
		}
		
		/**
		 * @return the email
		 */
		public String getEmail() {
			return email;
		}
		
		/**
		 * @param email the email to set
		 */
		public void setEmail(String email) {
			this.email = email;
		}
		
		/**
		 * Validate request signature
		 */
		public boolean isValid() {
			// The access key is passed as the secret and the signature as the key params; the
			// result comes only from MobileUtils.isValidRequest.
			String secret = this.accessKey;
			String keyParams = this.signature;
			return MobileUtils.isValidRequest(this.timestamp, secret, keyParams, this.email);
		}
	}
	
	/**
	 * Notification Configuration
	 *
	 */
	public static class Notification {
		
		private Bitmap notificationLargeIcon;
		/**
		 * -1 means no small icon set. The setter ignores negative values, so once set it cannot be
		 * reset to -1.
		 */
		private int notificationSmallIcon = -1;

		/**
		 * @return the notificationLargeIcon
		 */
		public Bitmap getNotificationLargeIcon() {
			return notificationLargeIcon;
		}

		/**
		 * @param notificationLargeIcon the notificationLargeIcon to set
		 */
		public void setNotificationLargeIcon(Bitmap notificationLargeIcon) {
			// A null icon is logged and ignored, so the previous icon stays in place.
			if (notificationLargeIcon != null) {
				this.notificationLargeIcon = notificationLargeIcon;
			} else {
				Log.e("MKTO", "Invalid notification icon");
			}
		}

		/**
		 * @return the notificationSmallIcon
		 */
		public int getNotificationSmallIcon() {
			return notificationSmallIcon;
		}

		/**
		 * @param notificationSmallIcon the notificationSmallIcon to set
		 */
		public void setNotificationSmallIcon(int notificationSmallIcon) {
			if (notificationSmallIcon > -1)
				this.notificationSmallIcon = notificationSmallIcon;
		}

	}
}
