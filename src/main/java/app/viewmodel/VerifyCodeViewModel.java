package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.network.ApiClient;
import app.network.ApiService;
import app.network.call.ProgressListener;

public class VerifyCodeViewModel extends ViewModel
{
	public final ApiClient api = ApiService.getInstance();

	public final void sendCode(String phone, String code, String type, String businessTag, ProgressListener callback)
	{
		// Every plus sign is removed, so "+44 20" becomes "44 20". A null phone throws.
		String cleanPhone = phone.replace("+", "");

		api.request(cleanPhone, code, type, businessTag).enqueue(callback);
	}
}
