/*
 * Saves, loads and clears one game snapshot in a single app-private file. saveState copies the
 * GameScreen's grid, word lists, coordinates, selected count and clock into a ResumeData and
 * serializes it. getState deserializes that object back and returns null when the file is missing,
 * unreadable or holds a cleared state. deleteSavedState overwrites the file with a serialized null
 * instead of removing it. Each method prints and swallows I/O errors, and each releases its stream
 * in finally through close.
 */
package com.galvavel.wordsearch_puzzle.datastructure;

import android.content.Context;

import com.galvavel.wordsearch_puzzle.GameScreen;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ResumeDataHandler {
	static String FILE_NAME = "WORD_SEARCH.tmp";
	
	public static void saveState(GameScreen game)
	{
		FileOutputStream fos = null;
		try 
		{
			// MODE_PRIVATE truncates the existing file, so the file only ever holds the latest
			// snapshot.
			fos = game.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(fos);
			ResumeData obj = new ResumeData();
			// These are reference assignments, so the snapshot points at the game's own vectors
			// and arrays until writeObject serializes them.
			obj.coordinate_X1 = game.coordinate_X1;
			obj.coordinate_Y1 = game.coordinate_Y1;

			obj.coordinate_X2 = game.coordinate_X2;
			obj.coordinate_Y2 = game.coordinate_Y2;

			obj.noOfSelectedWords = game.noOfSelectedWords;
			obj.tempWordList = game.tempWordList;
			obj.wordList = game.wordList;
			obj.charArray = game.charArray;
			obj.sec = game.sec;
			obj.min = game.min;
			obj.hour = game.hour;
			System.out.println("AppState  Saved "+obj.sec);
			out.writeObject(obj);
			out.close();
			fos.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			System.out.println("AppState  Error in Saving");
		}
		finally
		{
			close(fos);
		}

	}
	
	public static ResumeData getState(Context context)
	{
		ResumeData obj = null;
		FileInputStream fis = null;

		try 
		{
			fis = context.openFileInput(FILE_NAME);

			ObjectInputStream in = new ObjectInputStream(fis);

			try 
			{
				obj = (ResumeData) in.readObject();
				// A file written by deleteSavedState deserializes to null here, so callers must
				// treat null as "nothing to resume".
				if (obj == null) 
				{
					System.out.println("AppState  State is NULL");
				}
				else
				{
					System.out.println("AppState  State retrieved succesfully");
				}
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
			in.close();
			fis.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			close(fis);
		}
		return obj;
	}

	public static void deleteSavedState(Context context) 
	{
		FileOutputStream fos = null;
		try
		{
			fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(fos);
			// Writing null keeps the file in place but makes the next getState return null.
			out.writeObject(null);
			
			out.flush();
			out.reset();
			fos.flush();
			out.close();
			System.out.println("AppState  Deleted");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			close(fos);
		}

	}

	/** Releases the file when an error skipped the closes above; closing twice does no harm. */
	private static void close(Closeable file)
	{
		try
		{
			if (file != null)
				file.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	
}
