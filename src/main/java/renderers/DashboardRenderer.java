/*
 * Renders dashboard cards in a recycler list, binding each DashboardItem to one card whose colors,
 * icon and texts are picked by the ordinal of its DashboardType. The constructor loads the theme
 * color arrays and a shared card height through initResources, then observes SyncStatusLiveData
 * for the fragment's lifecycle. Each status change posts refreshRunnable on the handler, which
 * rebinds every card so the sync card follows the service. createViewHolder applies the shared
 * height to each new card, and bindView fills the card by type, with playlist cards choosing an
 * icon source from several fallbacks.
 */
package renderers;

import androidx.lifecycle.Observer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.widgets.IconChannelView;

import app.settings.AppPreferences;
import app.settings.ThemeUtils;

import app.epg.ChannelIdMap;

import app.db.model.DashboardType;

import model.DashboardItem;

import app.db.entity.PlaylistEntry;
import app.db.entity.ResultHolder;
import app.db.entity.SourceEntry;

import sync.SyncResult;
import sync.SyncStatusLiveData;

import ui.recycler.RenderAdapter;
import ui.recycler.RenderViewHolder;
import ui.recycler.RendererContext;
import ui.recycler.ViewRenderer;

import app.core3.DateUtils2;
import app.core3.FileUtils;

import app.modes.IconBackground;

import app.parentcontrol.ParentControl;

import app.util3.AndroidUtils;

public class DashboardRenderer extends ViewRenderer {

        /**
         * Both arrays are indexed by DashboardType ordinal in bindView, so each needs at least one
         * entry per type value or binding throws ArrayIndexOutOfBoundsException.
         */
        public int[] cardColors;
        public int[] textColors;
        public Context context2;
        public IconBackground modeIconBackground;
        public int selectedColor;

        public Handler handler;
        /**
         * Optional map from a playlist entry's channelId to an icon value; while it is null,
         * playlist cards skip the lookup and use the channel config icon.
         */
        public ChannelIdMap channelNames;
        /**
         * Static, so every renderer instance shares the height computed by the most recent
         * initResources call; width -1 is MATCH_PARENT.
         */
        public static android.widget.RelativeLayout.LayoutParams cardLayoutParams;

        public Fragment fragment;

        public DashboardRenderer(Context context,RenderAdapter adapter, RendererContext context2,Fragment fragment){
            super(DashboardItem.class, adapter, context2);
            initResources(context);
            this.fragment = fragment;

            // Created before the observe call below, since observe can deliver the current status
            // at once and refreshCallback posts to this handler; the no-argument Handler binds to
            // the calling thread's Looper, so construct this renderer on the main thread.
            handler = new Handler();

            //обновим статусы при работе сервиса
            SyncStatusLiveData.getInstance().observe(fragment, refreshCallback);

            // Each channel below is 15% white plus 85% of this color: a red channel of 0 becomes
            // (int)(255*0.15)=38 and 200 becomes (int)(38.25+170)=208; an opaque color keeps alpha
            // 255.
            int color = ThemeUtils.resolveColor(context,R.attr.colorSecondary,R.color.dashboard_channel);
            //blend with 15% white
            selectedColor = Color.argb(
                    (int) (Color.alpha(Color.WHITE) * 0.15f + Color.alpha(color) * 0.85f),
                    (int) (Color.red(Color.WHITE) * 0.15f + Color.red(color) * 0.85f),
                    (int) (Color.green(Color.WHITE) * 0.15f + Color.green(color) * 0.85f),
                    (int) (Color.blue(Color.WHITE) * 0.15f + Color.blue(color) * 0.85f));

        }



        //refresh the list
        public Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Rebinds every card, not only the sync card, so all types pick up current state.
                adapter.notifyDataSetChanged();
            }
        };

        //callback for status result
        public Observer<SyncStatusLiveData.SyncStatus> refreshCallback = new Observer<SyncStatusLiveData.SyncStatus>() {
            @Override
            public void onChanged(SyncStatusLiveData.SyncStatus data) {
                // Skips the post once the fragment is no longer added, so no rebind is queued for
                // a detached screen.
                if(fragment.isAdded()) {
                    handler.post(refreshRunnable);
                }
            }
        };


        //get resources
        public final void initResources(Context context){
            // Sets the Context field before the local RendererContext named context2 shadows it,
            // so the dimension read below still goes through this Context.
            context2 = context;
            int typeColor = ThemeUtils.resolveThemeAttr(context,R.attr.arrayDashboardCardColors);
            int textColor = ThemeUtils.resolveThemeAttr(context,R.attr.arrayDashboardTextColors);

            Resources resources = context.getResources();

            int height = context2.getResources().getDimensionPixelOffset(R.dimen.touch_card_item_decoration);
            RendererContext context2 = this.context;
            // Reads the inherited RendererContext, so this only works after the super constructor
            // has run.
            int orientation = FileUtils.getOrientation(context2.context);
            int mode = context2.modeProvider.getSpanCountForMode(orientation);
            int h = FileUtils.getScreenHeight();
            // Card height is screen height split by the span count for the current orientation,
            // minus the decoration dimension: 1920 px over 3 spans with a 16 px decoration gives
            // 640 - 16 = 624. A span count of 0 would make the integer division throw.
            height = h/mode - height;
            cardLayoutParams = new RelativeLayout.LayoutParams(-1, height);

            cardColors = resources.getIntArray(typeColor);
            textColors = resources.getIntArray(textColor);

            //get mode
            modeIconBackground = IconBackground.fromName(AppPreferences.getString2("dashboard_modeiconbackground","black10"));

        }

    @Override
        public void bindView(Object paramObject, RenderViewHolder holder) {
            DashboardViewHolder holder2 = (DashboardViewHolder) holder;
            DashboardItem item = (DashboardItem) paramObject;
            DashboardType type = item.item;
            // Prefixed with a space so a count of 12 renders as 12, a space, then the channels
            // string.
            String channelText = " "+context2.getString(R.string.channels);

            // Only the channel type uses the blended selectedColor; all other types take their
            // card color by ordinal.
            holder2.containerView.setBackgroundColor(type==DashboardType.channel?selectedColor:cardColors[type.ordinal()]);

            // Non-channel types get a fixed icon by ordinal on a transparent background; cases
            // below may still replace that icon.
            if (!(type==DashboardType.channel)){
                holder2.iconView.setModeIconBackground(IconBackground.transparent);
                holder2.iconView.setResource(DashboardType.iconIds[type.ordinal()]);
            }

            //by ordinal of the card type
            switch (type.ordinal()){
                // The title shows the running-sync text while syncing, the uppercased sync label
                // when sync_time is absent or 0, or else the formatted last sync time.
                case 0:      //синхра
                    TextView titleView = holder2.titleView;
                    Context context = context2;
                    String subtitle = "";
                    //отображение статуса синхронизации
                    long lastSync = AppPreferences.getLong("sync_time", 0L); //время последней синхры
                    //если синхра идет
                    if (SyncStatusLiveData.isSyncing()){
                        //текст - синхронизация идет
                        subtitle = context.getString(R.string.sync_state_runing);
                    } else {
                        //текс - дата последней синхры или "Синхра"
                        subtitle = lastSync==0?context.getString(R.string.sync).toUpperCase() : DateUtils2.formatDateTime(lastSync);
                    }
                    titleView.setText(subtitle);

                    //подпись - результат выполнения
                    subtitle = "";
                    TextView descriptionView = holder2.descriptionView;
                    Context context1 = context2;
                    // While syncing the description is cleared to an empty string; otherwise it
                    // shows the message for the last SyncResult, found by its ordinal in
                    // messageIds.
                    if (!SyncStatusLiveData.isSyncing()){
                        //текст результата
                        SyncResult result = SyncStatusLiveData.getSyncStatus();
                        subtitle = context1.getString(SyncResult.messageIds[result.ordinal()]);
                    }
                    descriptionView.setText(subtitle);

                    break;
                case 1: //родительский контроль
                    holder2.titleView.setText(type.getTitle(context2));
                    // Three states: enabled and locked shows the on icon and text, enabled but
                    // unlocked shows the off ones, and disabled shows the off icon with not_use.
                    if (ParentControl.isEnabled()){
                        if (ParentControl.isLocked()){
                            holder2.iconView.setResource(R.drawable.ic_dashboard_parentalcontrol_on);
                            holder2.descriptionView.setText(R.string.on);

                        } else {
                            holder2.iconView.setResource(R.drawable.ic_dashboard_parentalcontrol_off);
                            holder2.descriptionView.setText(R.string.off);
                        }
                    } else {
                        holder2.iconView.setResource(R.drawable.ic_dashboard_parentalcontrol_off);
                        holder2.descriptionView.setText(R.string.not_use);
                    }
                    break;
                case 9: //playlist
                    PlaylistEntry playlistEntry = (PlaylistEntry) item.data;
                    // With null data the card keeps whatever title, description and icon its
                    // recycled holder last showed.
                    if (playlistEntry!=null){
                        holder2.titleView.setText(playlistEntry.getTitle());
                        holder2.descriptionView.setText(playlistEntry.playlistName);
                        holder2.iconView.setModeIconBackground(modeIconBackground);

                        IconChannelView iconView = holder2.iconView;
                        String url = playlistEntry.urlQueryConfig.url;
                        String channelId = "";

                        // The value held in channelId is the icon source, chosen in order: the
                        // entry's own iconUrl; the channel config icon when the entry has no EPG
                        // link and that icon is set; the channelNames lookup by channelId, falling
                        // back to the config icon when empty; or the config icon when no map is
                        // set.
                        if (!TextUtils.isEmpty(playlistEntry.iconUrl)) channelId = playlistEntry.iconUrl;
                        else if (!playlistEntry.hasEpgLink() && !TextUtils.isEmpty(playlistEntry.channelConfig.iconUrl)){
                            channelId = playlistEntry.channelConfig.iconUrl;
                        } else if (channelNames!=null){
                            channelId = (String) channelNames.get(playlistEntry.channelId);
                            if (TextUtils.isEmpty(channelId)) channelId = playlistEntry.channelConfig.iconUrl;
                        } else {
                            channelId = playlistEntry.channelConfig.iconUrl;
                        }

                        iconView.setChannelData(url,channelId);
                    }
                    break;
                case 6:
                    // Cases 6 and 8 both pair a name with a number plus channelText; null data
                    // leaves the previous texts in place.
                    ResultHolder resultHolder = (ResultHolder) item.data;
                    if (resultHolder!=null){
                        holder2.titleView.setText(resultHolder.state.name);
                        AndroidUtils.setTextOrHide(holder2.descriptionView, resultHolder.count+channelText);
                    }
                    break;
                case 8:
                    SourceEntry item1 = (SourceEntry) item.data;
                    if (item1!=null){
                        holder2.titleView.setText(item1.source.name);
                        AndroidUtils.setTextOrHide(holder2.descriptionView, item1.position+channelText);
                    }
                    break;
                default:
                    // Types without their own case take the title from the type and the subtitle
                    // from subtitleIds by ordinal.
                    holder2.titleView.setText(type.getTitle(context2));
                    AndroidUtils.setTextOrHide(holder2.descriptionView, context2.getString(DashboardType.subtitleIds[type.ordinal()]));
                    break;
            }

            //цвет текста
            int textColor = textColors[type.ordinal()];
            // Applied after the switch so every branch shares the same per-ordinal text color.
            holder2.titleView.setTextColor(textColor);
            if (holder2.descriptionView!=null) holder2.descriptionView.setTextColor(textColor);
        }

        @Override
        public RenderViewHolder createViewHolder(ViewGroup paramViewGroup) {
            View layout = inflateItem(paramViewGroup,R.layout.touch_renderer_dashboard);
            DashboardViewHolder holder = new DashboardViewHolder(layout,adapter);
            // Every new card gets the shared static height computed in initResources.
            holder.rootView.setLayoutParams(cardLayoutParams);
            return holder;
        }

        public class DashboardViewHolder extends RenderViewHolder {
            public View rootView;
            public View containerView;
            public TextView titleView;
            public TextView descriptionView;
            public IconChannelView iconView;


            public DashboardViewHolder(View paramView, RenderAdapter paramRenderAdapter) {
                super(paramView, paramRenderAdapter, true, false);
                rootView = paramView.findViewById(R.id.root);
                containerView = paramView.findViewById(R.id.container);
                titleView = (TextView) paramView.findViewById(R.id.title);
                descriptionView = (TextView) paramView.findViewById(R.id.description);
                iconView = (IconChannelView) paramView.findViewById(R.id.icon);
            }
        }
}
