/*
 * Posts a callback value to one LiveData. Kind 0 posts it as a Boolean and any other kind posts it
 * as an ErrorMsg; a value of another type fails the cast.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.selviro.ai.data.ErrorMsg;

import aichat.ResultCallback;
import aichat.TranslateCallback;

public final class LiveDataForwarder
	implements ResultCallback, TranslateCallback
{
	public final int kind;

	public final MutableLiveData target;

	public LiveDataForwarder(MutableLiveData live, int kind)
	{
		this.kind = kind;
		target = live;
	}

	@Override
	public final void onResult(Object obj)
	{
		switch (kind) {
			default:
				target.postValue((ErrorMsg) obj);
				break;
			case 0:
				target.postValue((Boolean) obj);
				break;
		}
	}
}
