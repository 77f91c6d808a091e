package app.viewmodel;

import androidx.lifecycle.b0_2;

import com.selviro.ai.data.ErrorMsg;

import aichat.ResultCallback;
import aichat.TranslateCallback;

public final class LiveDataForwarder
	implements ResultCallback, TranslateCallback
{
	public final int kind;

	public final b0_2 target;

	public LiveDataForwarder(b0_2 live, int kind)
	{
		this.kind = kind;
		target = live;
	}

	/**
	 * Kind 0 forwards a Boolean and other kinds an ErrorMsg; any other payload fails the cast.
	 */
	@Override
	public final void onResult(Object obj)
	{
		switch (kind) {
			default:
				target.i((ErrorMsg) obj);
				break;
			case 0:
				target.i((Boolean) obj);
				break;
		}
	}
}
