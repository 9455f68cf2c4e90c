/*
 * Static helpers used across the game: scaling and rotating bitmaps, splitting strings, reading
 * and writing private files and a preferences store, vibrating, drawing numbers from a digit strip
 * and outlined text, opening a link, and rotating a point about a centre. The file, preference,
 * vibration and link helpers all go through the static Controller.context, so it must already hold
 * a context when they are called. The drawing helpers save and restore the canvas around their
 * clipping or drawing, so the caller's canvas state is left as it was.
 */
package com.dorbero.BubbleSpinner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Vibrator;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

public class Util {
	public static final Bitmap resizeImage(Bitmap bitmap, float ratio) {
		Matrix matrix = new Matrix();

		matrix.postScale(ratio, ratio);

		return Bitmap.createBitmap(bitmap, 0, 0, bitmap
				.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static final Bitmap rotateImage(Bitmap bmp, float degrees) {
		Matrix mtx = new Matrix();

		mtx.postRotate(degrees);

		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
				mtx, true);
	}

	/**
	 * Splits at every delimiter and keeps empty pieces between adjacent delimiters, but drops a
	 * trailing empty piece: "a,,b," with "," gives {"a","","b"}. Returns null for null input or
	 * when no piece is left, as for "".
	 */
	public static final String[] split(String strS, String strD) {
		String[] arrTmp = null;
		if (strS != null) {
			Vector vecTmp = new Vector();
			while (strS.indexOf(strD) != -1) {
				vecTmp.addElement(strS.substring(0, strS.indexOf(strD)));
				strS = strS.substring(strS.indexOf(strD) + strD.length(), strS.length());
			}
			if (strS.length() > 0) {
				vecTmp.addElement(strS);
			}
			if (vecTmp.size() != 0) {
				arrTmp = new String[vecTmp.size()];
				for (int i = 0; i < arrTmp.length; i++) {
					arrTmp[i] = (String) vecTmp.elementAt(i);
				}
			}
		}

		return arrTmp;
	}

	/**
	 * Reads the whole private file in 1024-char chunks with the default charset; any exception is
	 * printed and yields null.
	 */
	public static final String readFile(String file) {
		String read = null;
		char[] inputBuffer = new char[1024];
		try {
			FileInputStream fIn = Controller.context.openFileInput(file);
			InputStreamReader isr = new InputStreamReader(fIn);

			StringBuffer sBuffer = new StringBuffer();
			int len;
			while ((len = isr.read(inputBuffer)) != -1) {
				sBuffer.append(inputBuffer, 0, len);
			}
			read = sBuffer.toString();
			isr.close();
			fIn.close();

		} catch (Exception e) {
			e.printStackTrace();

		}
		return read;
	}

	public static final String readPreferences(String file) {
		// The name is used as a key inside one shared private preferences store, not as a file
		// name.
		SharedPreferences settings = Controller.context.getSharedPreferences(
				"MyPrefsFile", Context.MODE_PRIVATE);
		return settings.getString(file, null);
	}

	/**
	 * Returns false instead of throwing on failure; MODE_PRIVATE replaces any existing content of
	 * the file.
	 */
	public static final boolean writeFile(String file, String value) {
		try {

			FileOutputStream fOut = Controller.context.openFileOutput(file,
					Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);

			osw.write(value);
			osw.flush();
			osw.close();
			fOut.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public static final void writePreferences(String file, String value) {
		SharedPreferences settings = Controller.context.getSharedPreferences(
				"MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(file, value);
		// commit() writes synchronously before returning.
		editor.commit();
	}

	public static final void vibrate(long time) {
		Vibrator mVibrator = (Vibrator) Controller.context
				.getSystemService(Context.VIBRATOR_SERVICE);
		mVibrator.vibrate(time);
	}

	/**
	 * The bitmap is a horizontal strip of digit cells, each w wide, with digit d at offset d*w.
	 * Clipping to one cell and shifting the strip left by d*w shows only that digit.
	 */
	public static final void drawNum(Canvas canvas, Paint paint, Bitmap bitmap,
			int num, int startX, int startY, float w, float h, boolean sl) {

		if (num != 0) {
			int i = 0, j = 0;
			// Counts the digits: for 305, j takes 1, 10, 100, so i ends at 3.
			for (j = 1; num / j > 0; j *= 10, i++)
				;

			int[] number = new int[i];

			// Stores the digits least significant first, so 305 gives {5,0,3}.
			for (j = 1, i = 0; num / j > 0; j *= 10, i++) {
				number[i] = num / j % 10;
			}

			// With sl, startX is the rightmost cell and drawing moves left from the ones digit;
			// otherwise startX is the leftmost cell and drawing moves right from the top digit.
			if (sl) {
				for (i = 0; i < number.length; i++) {
					canvas.save();

					canvas.clipRect(startX, startY, startX + w, startY + h);
					if (number[i] == 0)
						canvas.drawBitmap(bitmap, startX, startY, paint);
					else
						canvas.drawBitmap(bitmap, startX - number[i] * w,
								startY, paint);

					startX -= w;

					canvas.restore();

				}
			} else {
				for (i = number.length - 1; i >= 0; i--) {
					canvas.save();
					canvas.clipRect(startX, startY, startX + w, startY + h);
					if (number[i] == 0)
						canvas.drawBitmap(bitmap, startX, startY, paint);
					else
						canvas.drawBitmap(bitmap, startX - number[i] * w,
								startY, paint);

					startX += w;
					canvas.restore();
				}
			}
		} else {
			// Zero produces no digits above, so the first cell, digit 0, is drawn once.
			canvas.save();
			canvas.clipRect(startX, startY, startX + w, startY + h);
			canvas.drawBitmap(bitmap, startX, startY, paint);
			canvas.restore();
		}
	}

	public static final void drawText(String strMsg,Canvas g, Paint paint, int setx,
			int sety, int color1, int color2) {
		g.save();
		paint.setColor(color2);

		// Four copies in color2, each shifted one pixel, then color1 drawn on top give a one-pixel
		// outline.
		g.drawText(strMsg, setx + 1, sety, paint);
		g.drawText(strMsg, setx, sety - 1, paint);
		g.drawText(strMsg, setx, sety + 1, paint);
		g.drawText(strMsg, setx - 1, sety, paint);
		paint.setColor(color1);
		g.drawText(strMsg, setx, sety, paint);
		g.restore();
	}

	public static final void openHttp(String Link) {
		Uri uri = Uri.parse(Link);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// This flag lets startActivity work from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Controller.context.startActivity(intent);
	}

	public static Point getNewPoint(Point plocal, Point point,
			double rotate) {
		// Rotates plocal about point by rotate degrees: it keeps the distance and adds
		// rotate*PI/180 to the angle. For example, (1,0) about (0,0) by 90 gives about (0,1). A
		// zero angle returns the same plocal object.
		if (rotate != 0) {
			float lx = plocal.x - point.x;
			float ly = plocal.y - point.y;

			float dis = (float) Math.sqrt(lx * lx + ly * ly);
			float r = (float) Math.atan2(ly, lx);
			r = (float) (r + Math.PI * rotate / 180);

			return new Point((float) (point.x + dis * Math.cos(r)),
					(float) (point.y + dis * Math.sin(r)));

		} else {
			return plocal;
		}

	}

}
