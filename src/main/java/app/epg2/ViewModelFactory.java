package app.epg2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds each supported view model, passing the same channelId to its constructor.
 */
public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public long channelId;

    public ViewModelFactory(long channelId) {
        this.channelId = channelId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Classes are matched exactly, so a subclass of these models is not recognised and falls
        // through to null.
        if (modelClass == ChannelEventModel.class) {
            return (T) new ChannelEventModel(channelId);
        } else if (modelClass == SearchState.class) {
            return (T) new SearchState(channelId);
        } else if (modelClass == BookmarkListViewModel.class) {
            return (T) new BookmarkListViewModel(channelId);
        } else if (modelClass == ChannelDetailViewModel.class) {
            return (T) new ChannelDetailViewModel(channelId);
        } else if (modelClass == ProgramCacheViewModel.class) {
            return (T) new ProgramCacheViewModel(channelId);
        } else if (modelClass == KeyWizardModel.class) {
            return (T) new KeyWizardModel(channelId);
        }
        // Any other class yields null rather than an exception.
        return null;
    }
}
