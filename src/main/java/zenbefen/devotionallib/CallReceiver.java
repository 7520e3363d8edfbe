/*
 * Registers a phone-state listener that pauses the given DevotionalLib's playback when a call
 * starts ringing and resumes it when the phone returns to idle. Failures in registration or in
 * either callback are logged, not thrown.
 */
package zenbefen.devotionallib;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CallReceiver
{ 		private TelephonyManager telephonyManager;
		public CallReceiver(final DevotionalLib devLib, Context context) {
			try {
			telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManager.listen(new PhoneStateListener(){
					@Override
					public void onCallStateChanged(int state,String incomingNumber){
						// Only idle and ringing are handled; the off-hook state does nothing, so
						// answering a call leaves playback paused until the call ends.
						switch(state){
						case TelephonyManager.CALL_STATE_IDLE:
							super.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, incomingNumber);
							  try {
								devLib.ResumeAfterCallEnd();
							} catch (Exception e) {
								  Log.v("AttLabs",e.toString());
							}
							break;
						case TelephonyManager.CALL_STATE_RINGING:
							super.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, incomingNumber);
				        	try {
				        		devLib.PauseOnCallRecv();
							} catch (Exception e) {
								  Log.v("AttLabs",e.toString());
							}
							break;
						}
					}
				},PhoneStateListener.LISTEN_CALL_STATE);
			} catch (Exception e) {
				Log.v("Error in CallReceiver.CallReceiver():", e.toString());
			}
		}
}
