/*
 * Routes a callback value into the owning AI chat view model. Kind 0 posts a list to stateLive,
 * and any other kind posts a string to errorLive.
 */
package app.viewmodel;

import java.util.List;

public final class AIChatStateDispatcher
{
	public final int kind;

	public final AIChatViewModel owner;

	public AIChatStateDispatcher(AIChatViewModel owner, int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}

	public final void dispatch(Object obj)
	{
		switch (this.kind) {
			default:
				String error = (String) obj;
				owner.errorLive.postValue(error);
				break;
			case 0:
				List list = (List) obj;
				owner.stateLive.postValue(list);
				break;
		}

		return;
	}
}
