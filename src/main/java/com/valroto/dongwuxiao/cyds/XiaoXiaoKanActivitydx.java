/*
 * Android entry activity. It sets up the LGame window at Config size, shows GuideScreen at 30 FPS,
 * loads sounds and starts the looping background music. systemPause links the lifecycle callbacks:
 * -1 is idle, and onGamePaused sets 1. onGameResumed turns a 1 into a blocking dialog that holds
 * Config pause until the player confirms, then returns to -1. The back key asks for confirmation
 * before exiting.
 */
package com.valroto.dongwuxiao.cyds;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valroto.common.Config;
import com.valroto.dongwuxiao.SoundsResources;
import com.valroto.dongwuxiao.screen.GuideScreen;

import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.LMode;
import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;

public class XiaoXiaoKanActivitydx extends LGameAndroid2DActivity {

	private int systemPause = -1;

	@Override
	public void onMain() {
		initialization(Config.LWIDTH, Config.LHEIGHT, false, LMode.Fill);
		setScreen(new GuideScreen());
		setShowLogo(false);
		setShowFPS(false);
		setFPS(30);
		showScreen();
		SoundsResources resrc = new SoundsResources();
		// 加载声音资源(注意区分大小写)
		resrc.loadResources(LSystem.getActivity());
		// 播放背景音乐
		SoundsResources.playMusic("gamebg.mp3", true);
		this.setShowFPS(false);
	}

	// 用这个函数暂停声音播放
	@Override
	public void onGamePaused() {
		// If setSystemPause(0) is called first, this pause leaves the music playing, and
		// systemPause stays 0. The next resume then shows no dialog.
		if (systemPause != 0 && SoundsResources.musicOpen) {
			if (SoundsResources.getMusic("gamebg.mp3") != null)
				SoundsResources.getMusic("gamebg.mp3").pause();
		}
		// Only the idle value -1 moves to 1, so a value set from outside survives the pause.
		if (systemPause == -1) {
			systemPause = 1;
		}
	}

	// 恢复时暂停游戏并弹出提示框，确认后继续
	@Override
	public void onGameResumed() {

		if (systemPause == 1) {
			systemPause = 2;
			Config.setPause(true);
			showSystemPauseDialog("");
		}
		// Reset on every resume, whether or not the dialog was shown.
		systemPause = -1;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showAndroidConfim(new LInput.ClickListener() {
				public void clicked() {
					LSystem.exit();
					System.exit(0);

				}

				@Override
				public void cancled() {

				}
			}, "温馨提示", "确定退出游戏?");

		}

		// Returns false for every key, back included, so the event is reported as unhandled.
		return false;
	}

	void showSystemPauseDialog(String pMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				LSystem.getActivity());
		// Not cancelable, so only the button closes the dialog, and Config pause stays set until
		// it is pressed.
		builder.setMessage("点击确定继续游戏").setTitle("提示").setCancelable(false)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface pDialog,
									int pId) {
								// Music restarts only if it is enabled and the track is loaded.
								if (SoundsResources.musicOpen) {
									if (SoundsResources.getMusic("gamebg.mp3") != null)
										SoundsResources
												.playMusic("gamebg.mp3", true);
								}
								Config.setPause(false);
							}
						});
		builder.create().show();
	}

	public void setSystemPause(int value) {
		systemPause = value;
	}
}
