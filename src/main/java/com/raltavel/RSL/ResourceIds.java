package com.raltavel.RSL;

/**
 * Resource ids of the app that uses the library. The app sets every slot before the library reads
 * any (gembusterLite.ResourceBinder).
 */
public final class ResourceIds
{
	/** Dimension ids. */
	public static final class Dimens
	{
		public static int a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z,
				A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, aa, ab, ac, ad,
				ae, af, ag, ah, ai, aj, ak, al, am;
	}

	/** Array ids. */
	public static final class Arrays
	{
		public static int a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s;
	}

	/** View ids. */
	public static final class Ids
	{
		public static int a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z,
				A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, aa, ab, ac, ad,
				ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au, av, aw, ax, ay, az, aA, aB,
				aC;
	}

	/** Integer ids. */
	public static final class Integers
	{
		public static int a, b, c, d, e;
	}

	/** Styleable attributes: a is the attribute array, b the index into it. */
	public static final class Styleables
	{
		public static int[] a;
		public static int b;
	}

	/** Drawable ids. */
	public static final class Drawables
	{
		public static int splashOrb, splashStatue, splashStatueShadow, splashText, chatIconStrip,
				thinkIconStrip, yellIconStrip, whisperIconStrip, previousWindowIcon, friendIcon, muteIcon,
				connectingIcon, spectatingIcon, playingIcon, creditsStatue, toastBorder, promoArmoredStrike,
				promoGemSlinger, promoSlimeballSpeedway, promoFastFoodMayhem, promoBeatdownBoxing,
				promoGemBuster, promoSlingShark, promoOnSale, promoArmoredStrikeHalloween, facebookIcon,
				fbButtonGreen, fbButtonRed, licensingImage;
	}
}
