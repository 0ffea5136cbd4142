/*
 * Adapts the history list so that SearchData rows and native ad rows share one RecyclerView. On
 * construction it asks AdJavHelper for an ad; when one loads, it rewrites the item list to insert
 * NativeAdData placeholders. getItemViewType then maps each item to an ad layout or a history
 * layout. History rows send taps and delete requests back to the DeleteItem listener, while copy
 * and share are handled here. A popup is rebuilt on each delete-icon tap and stored in
 * mypopupWindow, which its buttons dismiss.
 */
package com.brinotix.translator.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinotix.translator.AdJavHelper;
import com.brinotix.translator.R;
import com.brinotix.translator.model.NativeAdData;
import com.brinotix.translator.model.SearchData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public DeleteItem itemClickListener;
    PopupWindow mypopupWindow;
    /**
     * View type codes compared in onCreateViewHolder: history rows use 1 and ad placeholders use
     * 2.
     */
    private static int AD_ITEM = 2;
    private static int HISTORY_ITEM = 1;
    public int addCount = 0;
    /**
     * Holds both SearchData and NativeAdData items; it is public so the activity can remove rows
     * by adapter position.
     */
    public List<Object> mRecyclerViewItems;
    Activity context;

    public HistoryAdapter(Activity context, List<Object> mRecyclerViewItems, DeleteItem itemClickListener) {
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.context = context;
        this.itemClickListener = itemClickListener;
        loadAd();
    }

    private void loadAd() {
        List items = new ArrayList<>();
        AdJavHelper.INSTANCE.showAd(context, isLoaded -> {
            if (isLoaded) {
                // With more than four items, an ad goes after every three history rows. With 10
                // items, addCount is 2 and counter is 12. Ads are inserted at indexes 0, 4, 8 and
                // 12, giving 14 items; removing the leading ad then leaves ads at 3, 7 and 11 in
                // 13 items.
                if (mRecyclerViewItems.size() > 4) {
                    //calculate item on where native ad will be placed
                    addCount = mRecyclerViewItems.size() / 4;
                    int counter = mRecyclerViewItems.size() + addCount;
                    items.addAll(mRecyclerViewItems);
                    for (int i = 0; i <= counter; i++) {
                        if (i % 4 == 0) {
                            items.add(i, new NativeAdData());
                        }
                    }
                    addCount = addCount - 1;
                    items.remove(0);
                    // From here the adapter works on its own list, so later changes no longer
                    // reach the list the activity passed in.
                    mRecyclerViewItems = items;
                } else {
                    // With four or fewer items, a single ad is appended to the caller's own list,
                    // including when that list is empty.
                    mRecyclerViewItems.add(new NativeAdData());
                }
                // Runs only when an ad loaded; otherwise the list stays as it was passed in.
                notifyDataSetChanged();
            }
            // The callback is a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });

    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen by the item's class, not its position, so ads may sit anywhere in the
        // list.
        if (mRecyclerViewItems.get(position) instanceof NativeAdData) {
            return AD_ITEM;
        }
        return HISTORY_ITEM;
    }
    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_ITEM) {
            return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder mViewHolder = (ItemViewHolder) holder;
            SearchData historyDataClass = (SearchData) mRecyclerViewItems.get(position);
            // Trimmed copies are shown and passed to itemClick; the stored values stay untrimmed.
            String searchText = historyDataClass.getSearchText().trim();
            String resultText = historyDataClass.getResultText().trim();
            mViewHolder.item_input.setText(searchText);
            mViewHolder.item_result.setText(resultText);
            mViewHolder.cardView.setOnClickListener(view -> {
                itemClickListener.itemClick(searchText, resultText);
            });
            mViewHolder.deleteIcon.setOnClickListener(view -> {
                // The bind-time position and item are captured, and a new popup is built for each
                // tap before it is anchored below the icon.
                setPopUpWindow(context, position, historyDataClass);
                mypopupWindow.showAsDropDown(view);
            });
        }
        // Ad rows need no binding, because AdHolder fills its view when it is created.
        if (holder instanceof AdHolder) {
            AdHolder adHolder = (AdHolder) holder;
        }
    }
    public class AdHolder extends RecyclerView.ViewHolder {
        public AdHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setClipToOutline(true);
            // The ad is rendered into the view once, when the holder is created, not on each bind.
            AdJavHelper.INSTANCE.showNative(context, itemView, true);

        }

    }
    private void setPopUpWindow(Context context, int position, SearchData historyDataClass) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.pop_view, null);
        // Delete goes back to the activity, which removes the row, saves the list and rebuilds the
        // adapter.
        root.findViewById(R.id.item1).setOnClickListener(view -> {
            itemClickListener.clickDelete(position);
            mypopupWindow.dismiss();
        });
        root.findViewById(R.id.item2).setOnClickListener(view -> {
            // Copies only the result text, not the input text.
            String message = historyDataClass.getResultText();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", message);
            Objects.requireNonNull(clipboard).setPrimaryClip(clip);
            Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            mypopupWindow.dismiss();
        });
        root.findViewById(R.id.item3).setOnClickListener(view -> {
            String shareBody = historyDataClass.getResultText();
            // An empty result opens no share chooser, but the popup still closes.
            if (!shareBody.equals("")) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, ""));
            }
            mypopupWindow.dismiss();
        });

        // The focusable flag set to true lets the popup take focus; the caller then shows it with
        // showAsDropDown.
        mypopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Implemented by HistoryActivity; clickDelete receives an adapter position that counts ad
     * rows.
     */
    public interface DeleteItem {
        void clickDelete(int position);

        void itemClick(String disp, String result);
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View cardView;
        TextView item_input, item_result;
        ImageView deleteIcon;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.menu_item_card_view);
            item_input = itemView.findViewById(R.id.item_input);
            item_result = itemView.findViewById(R.id.item_result);
            deleteIcon = itemView.findViewById(R.id.deleteIcon);
        }
    }
}
