/*
 * Builds a conversation-row binding: inflateRoleA and inflateRoleB inflate their layout without
 * attaching it to parent and hand the root to bind, which finds the five required children or
 * throws. Because one bind serves both layouts, each must carry the same five ids and have a
 * ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

/**
 * Binding of one conversation row: the source text, its translation, the play button and the
 * stop control. Role A rows come from ai_item_chat_a, role B rows from ai_item_chat_b.
 */
public final class InterpBindingB implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivAnime;
    public final ImageView ivChatStart;
    public final LinearLayout llChatStop;
    public final TextView tvSrc;
    public final TextView tvTrans;

    public InterpBindingB(ConstraintLayout root, ImageView ivAnime, ImageView ivChatStart, LinearLayout llChatStop,
            TextView tvSrc, TextView tvTrans) {
        this.root = root;
        this.ivAnime = ivAnime;
        this.ivChatStart = ivChatStart;
        this.llChatStop = llChatStop;
        this.tvSrc = tvSrc;
        this.tvTrans = tvTrans;
    }

    public static InterpBindingB inflateRoleA(LayoutInflater inflater, ViewGroup parent) {
        // RecyclerView attaches the row itself; passing parent only gives the inflated root its
        // layout params.
        return bind(inflater.inflate(R.layout.ai_item_chat_a, parent, false));
    }

    public static InterpBindingB inflateRoleB(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.ai_item_chat_b, parent, false));
    }

    /** Looks up each child in turn; the first one missing is named in the exception. */
    public static InterpBindingB bind(View view) {
        // id always holds the child being looked up, so the exception below names the first
        // missing one; for example, with iv_chat_start absent the lookups stop there and the
        // message names iv_chat_start.
        int id = R.id.iv_anime;
        ImageView ivAnime = (ImageView) AnalyticsDispatcher.findChildViewById(view, id);
        if (ivAnime != null) {
            id = R.id.iv_chat_start;
            ImageView ivChatStart = (ImageView) AnalyticsDispatcher.findChildViewById(view, id);
            if (ivChatStart != null) {
                id = R.id.ll_chat_stop;
                LinearLayout llChatStop = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, id);
                if (llChatStop != null) {
                    id = R.id.tv_src;
                    TextView tvSrc = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
                    if (tvSrc != null) {
                        id = R.id.tv_trans;
                        TextView tvTrans = (TextView) AnalyticsDispatcher.findChildViewById(view, id);
                        if (tvTrans != null) {
                            // The root is cast without a check, so a layout whose root is not a
                            // ConstraintLayout throws ClassCastException rather than the
                            // NullPointerException below.
                            return new InterpBindingB((ConstraintLayout) view, ivAnime, ivChatStart, llChatStop, tvSrc,
                                    tvTrans);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name, so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
