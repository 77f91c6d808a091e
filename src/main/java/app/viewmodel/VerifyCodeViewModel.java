/*
 * Requests a verification code. Every "+" is removed from the phone number, so "+12" becomes "12",
 * and the call runs asynchronously, reporting to the given callback.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.remote2.AccountApi;
import app.remote2.ApiService;
import retrofit2.Callback;

public class VerifyCodeViewModel extends ViewModel
{
	public final AccountApi api = ApiService.getOriginalSoundApi();

	public final void sendCode(String phone, String code, String type, String businessTag, Callback callback)
	{
		String cleanPhone = phone.replace("+", "");

		api.sendVerifyCode(cleanPhone, code, type, businessTag).enqueue(callback);
	}
}
