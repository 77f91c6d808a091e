/*
 * Routes callbacks into the speech view model. Kind 0 posts a copy of a result list to resultLive,
 * and other kinds post a StateInfo to statusLive.
 */
package app.viewmodel;

import com.selviro.ai.data.StateInfo;

import java.util.ArrayList;
import java.util.List;

public final class ConvStateDispatcher
{
	public final int kind;

	public final SpeechViewModel owner;

	public ConvStateDispatcher(SpeechViewModel owner, int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}

	public final void dispatch(Object obj)
	{
		switch (this.kind)
		{
			case 0:
				{
					List list = (List) obj;
					// Copying gives observers a snapshot that later changes to the caller's list
					// do not affect.
					owner.resultLive.postValue(new ArrayList<>(list));
					break;
				}
			default:
				{
					StateInfo stateInfo = (StateInfo) obj;
					owner.statusLive.postValue(stateInfo);
					break;
				}
		}

	}
}
