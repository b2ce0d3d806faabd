/*
 * Scans a trimmed string one character at a time for SVG attribute values. b is the cursor into a
 * and c is its end. Each scan reads from b and moves it forward only past what it matched. Numbers
 * come from the shared parser d, which reports where a number ended through d.a. The separator
 * skippers p and q let callers chain reads such as o, p, o.
 */
package com.caverock.androidsvg;

import java.util.Locale;

/**
 * Scanner to help parse SVG property values.
 */
public class m
{
   // Trimmed input text
   public final String a;
   // Current scan position
   public int b = 0;
   // End of the input
   public int c = 0;
   // Number parser shared by the numeric scans
   public final zc.h_2 d;


   public m(String input)
   {
      d = new zc.h_2();
      this.a = input.trim();
      this.c = this.a.length();
   }


   public static boolean g(int c)
   {
      return (
         c == ' ' || c == '\n' || c == '\r' || c == '\t'
      );
   }


   /**
    * Moves the cursor one step and returns the character now under it. At the end it returns -1
    * without moving, so repeated calls keep returning -1.
    */
   public final int a()
   {
      if (b == c)
      {
         return -1;
      }
      b += 1;
      if (b < c) {
         return a.charAt(b);
      }
      return -1;
   }

   
   /**
    * A null previous result returns null at once, so a failed earlier read passes through. Any
    * comma or whitespace skipped before a non-flag character stays consumed.
    */
   public final Boolean b(Object previous)
   {
      if (previous == null)
      {
         return null;
      }
      p();
      if (b == c)
      {
         return null;
      }
      char ch = a.charAt(b);
      if (ch == '0' || ch == '1') {
         b += 1;
         return (ch == '1');
      }
      return null;
   }

   
   public final float c(float n1)
   {
      // A NaN from an earlier read is passed on unchanged, so callers can chain numeric reads and
      // check once at the end.
      if (Float.isNaN(n1))
      {
         return Float.NaN;
      }
      p();
      return i();
   }


   public final boolean d(char ch)
   {
      boolean success = (b < c && a.charAt(b) == ch);
      if (success)
      {
         b += 1;
      }
      return success;
   }
   

   public final boolean e(String str)
   {
      int len = str.length();
      boolean success = (b <= c-len && a.substring(b, b+len).equals(str));
      if (success)
      {
         b += len;
      }
      return success;
   }
   

   public final boolean f()
   {
      return b == c;
   }


   public final Integer h()
   {
      if (b == c) {
         return null;
      }
      b += 1;
      return (int) a.charAt(b-1);
   }


   public final float i()
   {
      float val = d.a(b, c, a);
      if (!Float.isNaN(val))
      {
         // d.a holds the index just past the parsed number; on NaN the cursor stays where it was.
         b = d.a;
      }
      return val;
   }


   public final h_2 j()
   {
      float scalar = i();
      if (Float.isNaN(scalar)) {
         return null;
      }
      SVG.Unit unit = n();
      if (unit == null) {
         // A missing unit means pixels, so "12" gives 12 px while "12%" gives 12 percent.
         return new h_2(scalar, SVG.Unit.px);
      }
      return new h_2(scalar, unit);

   }


   public final String k()
   {
      if (f())
      {
         return null;
      }
      int startPos = b;

      // Match quotes
      int ch = a.charAt(b);
      if (ch != '\'' && ch != '"')
      {
         return null;
      }
      
      // Advance over the quoted string
      int strDelim = ch;
      while (((ch = a()) != -1) && (ch != strDelim));
      if (ch == -1)
      {
         // Hit the end without finding the closing quote
         b = startPos;
         return null;
      }
      // b sits on the closing quote here. Stepping past it and slicing from startPos + 1 to b - 1
      // drops both quotes, so 'abc' yields abc.
      b += 1;
      return a.substring(startPos + 1, b - 1);
   }

   
   public final String l()
   {
      final char endChar = ' ';
      return m(endChar, false);
   }
      

   public final String m(char endChar, boolean allowWhitespace)
   {
      if (f())
      {
         return null;
      }
      int startPos = b;
      int ch = a.charAt(b);
      if (!allowWhitespace && g(ch))
      {
         return null;
      }
      if (ch == endChar)
      {
         return null;
      }
      // Stops on endChar without consuming it, or on whitespace when that is not allowed.
      while (((ch = a()) != -1) && (ch != endChar))
      {
         if (!allowWhitespace && g(ch))
         {
            break;
         }
      }
      return a.substring(startPos, b);
   }
   

   public final SVG.Unit n()
   {
      if (f())
      {
         return null;
      }
      char ch = a.charAt(b);
      if (ch == '%') {
         b += 1;
         return SVG.Unit.percent;
      }
      // Every unit other than percent is two letters, so fewer than two characters left cannot
      // form one. The pair is lowercased and matched against SVG.Unit names; a failed match leaves
      // b unchanged.
      if (b > c-2) {
         return null;
      }
      try {
         SVG.Unit unit = SVG.Unit.valueOf(a.substring(b, b+2).toLowerCase(Locale.US));
         b += 2;
         return unit;
      } catch (IllegalArgumentException e) {
         return null;
      }
   }


   //================================================================================================
   // Coordinates/point parsing


   public final float o()
   {
      p();
      float val = d.a(b, c, a);
      if (!Float.isNaN(val))
      {
         b = d.a;
      }
      return val;
   }


   public final boolean p()
   {
      q();
      if (b == c) {
         return false;
      }
      if (a.charAt(b) != ',') {
         return false;
      }
      b += 1;
      // Advance over any trailing whitespace
      q();
      return true;
   }

   
   public final void q()
   {
      while (b < c && g(a.charAt(b)))
      {
         b += 1;
      }
   }
}
