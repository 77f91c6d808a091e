/*
 * Routes a value into ConversationViewModel2 by kind: kind 0 posts a Boolean to the chat LiveData,
 * and any other kind posts a Long duration.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

public final class ValueObserver2 {
  public final int kind;
  public final ConversationViewModel2 owner;

  public ValueObserver2(ConversationViewModel2 owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  public final void onValue(Object param) {
    switch (this.kind) {
      case 0:
        owner.getChatLiveData().postValue((Boolean) param);
        return;

      default:
        Long newDuration = (Long) param;
        // When durationLiveData is first created, a kind-1 observer is also installed as the
        // session manager's callback, so later durations are routed to this same post.
        if (owner.durationLiveData == null) {
          owner.durationLiveData = new MutableLiveData();
          owner.sessionManager.callback = new ValueObserver2(owner, 1);
        }
        owner.durationLiveData.postValue(newDuration);
        return;
    }
  }
}
