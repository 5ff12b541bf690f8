/*
 * Carries an activity and a text so that one of four static TetrisActivity steps can run later.
 */
package app.callbacks;

import net.zenratix.vax.activity.TetrisActivity;

public final class TetrisTask implements Runnable {
  public final int kind;
  public final TetrisActivity activity;
  public final String text;

  public TetrisTask(TetrisActivity activity, String text, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.text = text;
  }

  /**
   * kind is not checked against a fixed range.
   */
  @Override
  public void run() {
  	switch (kind) {
  		case 0: {
  			TetrisActivity.showRewardDialog(activity, text);
  			break;
  		}
  		case 1: {
  			TetrisActivity.showUnablePlayDialog(activity, text);
  			break;
  		}
  		case 2: {
  			TetrisActivity.loadTetrisPage(activity, text);
  			break;
  		}
  		// Every kind other than 0, 1 or 2 runs the play check.
  		default: {
  			TetrisActivity.checkCanPlay(activity, text);
  			break;
  		}
  	}
  }
}
