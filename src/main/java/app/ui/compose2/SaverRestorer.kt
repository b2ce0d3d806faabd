/*
 * Rebuilds values from saved forms, or pulls a value out of a live object, with `kind` fixed per
 * instance to choose one branch. In list-based kinds, a slot holding `false` stands for an absent
 * value and becomes null. Required slots are forced with `!!`, so a null there throws. Nested
 * slots are restored by other converters taken from `f3.j0_2`. A saved value of the wrong type
 * fails at its cast with `ClassCastException`.
 */
package app.ui.compose2

import android.util.Log
import com.talvono.ai.core.database.model.MessageEntity
import f1.ParentSemanticsNode
import java.util.Locale

// Maps or restores a saved value; [kind] selects which conversion is applied.
class SaverRestorer(val kind: Int) : (Any?) -> Any? {

  override fun invoke(saved: Any?): Any? = when (kind) {
    0 -> {
      val entity = saved as MessageEntity
      entity.participant.name
    }

    1 -> {
      val entity = saved as MessageEntity
      entity.id
    }

    // Kind 2 ignores its input and returns `Unit`.
    2 -> Unit

    3 -> {
      val semanticsNode = saved as ParentSemanticsNode
      // Kind 3 clears `q` before handing the node to `w2.g_2.m`, and always returns false.
      semanticsNode.q = false
      w2.g_2.m(semanticsNode)
      false
    }

    // Kind 3 yields true for anything that is not an `f3.z_2`, null included.
    4 -> !(saved is f3.z_2)

    5 -> {
      // The result is a half-open range string, so `b` 2 and `c` 5 give "[2, 5)".
      val range = saved as f3.w_2
      "[${range.b}, ${range.c})"
    }

    6 -> {
      // All four slots are optional, each restored through the converter at `f3.j0_2.i`. A list
      // shorter than four throws `IndexOutOfBoundsException`.
      val list = saved as List<*>
      val scope = f3.j0_2.i.d as (Any) -> Any?
      f3.q0_2(
        (list[0].takeIf { it != false })?.let { scope.invoke(it) as f3.k0_2 },
        (list[1].takeIf { it != false })?.let { scope.invoke(it) as f3.k0_2 },
        (list[2].takeIf { it != false })?.let { scope.invoke(it) as f3.k0_2 },
        (list[3].takeIf { it != false })?.let { scope.invoke(it) as f3.k0_2 },
      )
    }

    7 -> {
      // The order is swapped here: slot 1 holds the optional nested list, and the required string
      // in slot 0 is passed second.
      val list = saved as List<*>
      val scope = f3.j0_2.b.d as (Any) -> Any?
      f3.g_2(
        (list[1].takeIf { it != false })?.let { scope.invoke(it) as List<Nothing> },
        (list[0] as String?)!!,
      )
    }

    8 -> q3.k_2(saved as Int)
    9 -> {
      // Going through `Number` lets an `Int` or `Double` saved value become a Float as well.
      val list = saved as List<*>
      q3.o_2(
        (list[0] as Number).toFloat(),
        (list[1] as Number).toFloat(),
      )
    }

    10 -> {
      val list = saved as List<*>
      val scope = f3.j0_2.x.c
      val first = (list[0]?.let { scope.invoke(it) } as r3.n_2?)!!.a
      val second = (list[1]?.let { scope.invoke(it) } as r3.n_2?)!!.a
      q3.p_2(first, second)
    }

    11 -> j3.l(saved as Int)
    12 -> q3.a_2(saved as Float)
    13 -> {
      val list = saved as List<*>
      f3.r0_2(
        f3.q_2.b(
          (list[0] as Int?)!!,
          (list[1] as Int?)!!,
        )
      )
    }

    14 -> {
      val list = saved as List<*>
      // A `false` in slot 0 selects the stored `r_2.h`, and any other value is read as an Int.
      d2.l0_2(
        list[0]?.let {
          if (it == false) d2.r_2(d2.r_2.h)
          else d2.r_2(d2.i0_2.c(it as Int))
        }!!.a,
        (list[1]?.let { f3.j0_2.z.c(it) } as c2.b_2?)!!.a,
        (list[2] as Float?)!!,
      )
    }

    15 -> q3.j_2(saved as Int)
    16 -> {
      val list = saved as List<*>
      f3.s_2(
        (list[0] as String?)!!,
        (list[1].takeIf { it != false })?.let { (f3.j0_2.j.d as (Any) -> Any?).invoke(it) as f3.q0_2 },
        null,
      )
    }

    17 -> q3.l(saved as Int)
    18 -> q3.d_2(saved as Int)
    19 -> {
      val list = saved as List<*>
      // Unlike kind 6, every element is required here; a `false` or null element becomes null and
      // the `!!` throws.
      List(
        list.size
      ) { index ->
        val `val` = list[index]
        (if (`val` == false || `val` == null) null else (f3.j0_2.c.d as (Any) -> Any?).invoke(`val`) as f3.e_2<*>)!!
      }
    }

    20 -> j3.j_2(saved as Int)
    21 -> j3.k_2(saved as Int)
    22 -> {
      if (saved == false) r3.n_2(r3.n_2.c)
      else {
        val list = saved as List<*>
        val first = (list[0] as Float?)!!
        val second = (list[1]?.let { f3.j0_2.y.c(it) } as r3.o_2?)!!.a
        r3.n_2(i9.q_2.J(first, second))
      }
    }

    // Only 0 and 1 pick distinct constants; any other input, null included, maps to 0L.
    23 -> when (saved) {
      0 -> r3.o_2(8589934592L)
      1 -> r3.o_2(4294967296L)
      else -> r3.o_2(0L)
    }

    24 -> {
      if (saved == false) c2.b_2(9205357640488583168L)
      else {
        val list = saved as List<*>
        val x = (list[0] as Float?)!!
        val y = (list[1] as Float?)!!
        val l1 = x.toRawBits().toLong()
        val l2 = y.toRawBits().toLong()
        // `x`'s bits go into the high 32 bits and `y`'s into the low 32. Masking `y` stops sign
        // extension from overwriting `x`. For example, `x` 1f (0x3F800000) with `y` 0f gives
        // 0x3F80000000000000.
        c2.b_2((l2 and 4294967295L) or (l1 shl 32))
      }
    }

    25 -> {
      val list = saved as List<*>
      val scope = f3.j0_2.B.d as (Any) -> Any?
      m3.b_2(
        List(list.size) { index ->
          val `val` = list[index]
          (if (`val` == false || `val` == null) null else scope.invoke(`val`) as m3.a_2)!!
        }
      )
    }

    26 -> {
      val localeString = saved as String
      val locale = Locale.forLanguageTag(localeString)
      // A malformed tag such as "en_US" resolves to "und". It is only logged, and the undetermined
      // locale is still returned.
      if (locale.toLanguageTag() == "und") {
        Log.e(
          "Locale",
          "The language tag $localeString is not well-formed. Locale is resolved to " +
            "Undetermined. Note that underscore '_' is not a valid subtag delimiter and must " +
            "be replaced with '-'."
        )
      }
      m3.a_2(locale)
    }

    27 -> {
      val list = saved as List<*>
      f3.r_2(
        (list[0] as String?)!!,
        (list[1].takeIf { it != false })?.let { (f3.j0_2.j.d as (Any) -> Any?).invoke(it) as f3.q0_2 },
        null,
      )
    }

    28 -> {
      val list = saved as List<*>
      // Each of the three required slots goes through its own converter, and only the field `a` of
      // each result is kept.
      q3.i_2(
        (list[0]?.let { f3.j0_2.D.c(it) } as q3.f_2?)!!.a,
        (list[1]?.let { f3.j0_2.E.c(it) } as q3.h_2?)!!.a,
        (list[2]?.let { f3.j0_2.F.c(it) } as q3.g_2?)!!.a,
      )
    }

    else -> {
      // Every kind not listed, including negative ones and those above 28, lands here and requires
      // a Float.
      val value = saved as Float
      q3.f_2.a(value)
      q3.f_2(value)
    }
  }
}
