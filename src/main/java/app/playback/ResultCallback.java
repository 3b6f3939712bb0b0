/*
 * Observer that casts each value LiveData emits to a ProgramMap and passes it to the fragment's
 * refreshProgram.
 */
package app.playback;

import androidx.lifecycle.Observer;

import app.epg.ProgramMap;

public class ResultCallback implements Observer {
  public final PlayerControlsFragment2 player;

  public ResultCallback(PlayerControlsFragment2 fragment) {
    this.player = fragment;
  }

  @Override
  public void onChanged(Object result) {
    ProgramMap programMap = (ProgramMap) result;

    player.refreshProgram(programMap);
  }
}
