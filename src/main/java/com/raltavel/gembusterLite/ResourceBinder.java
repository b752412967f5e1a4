/*
 * Copies the app's generated resource ids into static fields of the shared library's ResourceIds
 * holder, grouped as Dimens, Drawables, Arrays, Ids, Integers and Styleables, so library code can
 * look them up without this app's R class. The single method only assigns, so calling it again
 * rewrites the same values. Any read of those fields before bindResources runs sees whatever
 * ResourceIds held beforehand.
 */
package com.raltavel.gembusterLite;

import com.raltavel.RSL.ResourceIds;

/** Hands the game's resource ids to the shared library. */
public class ResourceBinder  {
 
    /**
     * Each line stands alone, so their order does not matter. What matters is that each field gets
     * an id of its own kind: R values are plain ints, and the compiler will not catch a dimension
     * id placed in an Ids field.
     */
    public static void bindResources() {
        // Library letters and app names do not line up: Dimens.a through d take cn, co, cr and cq,
        // so c and d cross over. The pairing exists only in this method.
        ResourceIds.Dimens.a = R.Dimen.cn;
        ResourceIds.Dimens.b = R.Dimen.co;
        ResourceIds.Dimens.c = R.Dimen.cr;
        ResourceIds.Dimens.d = R.Dimen.cq;
        // The four splash drawables are bound by readable name, unlike the lettered groups.
        ResourceIds.Drawables.splashOrb = R.drawable.splash_orb;
        ResourceIds.Drawables.splashStatue = R.drawable.splash_statue;
        ResourceIds.Drawables.splashStatueShadow = R.drawable.splash_statue_shadow;
        ResourceIds.Drawables.splashText = R.drawable.splash_text;
        ResourceIds.Dimens.e = R.Dimen.ck;
        // Arrays fields are fed from R.Array2.
        ResourceIds.Arrays.a = R.Array2.n;
        ResourceIds.Ids.a = R.Id.az;
        ResourceIds.Ids.b = R.Id.ay;
        ResourceIds.Dimens.f = R.Dimen.bP;
        ResourceIds.Arrays.b = R.Array2.t;
        ResourceIds.Ids.c = R.Id.bn;
        ResourceIds.Ids.d = R.Id.bl;
        ResourceIds.Ids.e = R.Id.bd;
        ResourceIds.Ids.f = R.Id.bg;
        ResourceIds.Ids.g = R.Id.bk;
        ResourceIds.Ids.h = R.Id.bj;
        ResourceIds.Ids.i = R.Id.bb;
        // Interface icons
        ResourceIds.Drawables.chatIconStrip = R.drawable.chat_icon_strip;
        ResourceIds.Drawables.thinkIconStrip = R.drawable.think_icon_strip;
        ResourceIds.Drawables.yellIconStrip = R.drawable.yell_icon_strip;
        ResourceIds.Drawables.whisperIconStrip = R.drawable.whisper_icon_strip;
        ResourceIds.Drawables.previousWindowIcon = R.drawable.previous_window_icon;
        ResourceIds.Drawables.friendIcon = R.drawable.friend_icon;   //Friends icon
        ResourceIds.Drawables.muteIcon = R.drawable.mute_icon;
        ResourceIds.Drawables.connectingIcon = R.drawable.connecting_icon;
        ResourceIds.Drawables.spectatingIcon = R.drawable.spectating_icon;
        ResourceIds.Drawables.playingIcon = R.drawable.playing_icon;
        // Dimens resumes at g after the interface icons; each group's letter sequence continues
        // across the whole method rather than restarting.
        ResourceIds.Dimens.g = R.Dimen.aD;
        ResourceIds.Dimens.h = R.Dimen.be;
        ResourceIds.Dimens.i = R.Dimen.cp;
        ResourceIds.Dimens.j = R.Dimen.bf;
        ResourceIds.Dimens.k = R.Dimen.bg;
        // Credit screen statue.
        ResourceIds.Drawables.creditsStatue = R.drawable.credits_statue;
        ResourceIds.Arrays.c = R.Array2.c;
        ResourceIds.Dimens.l = R.Dimen.aK;
        ResourceIds.Ids.j = R.Id.I;
        ResourceIds.Dimens.m = R.Dimen.bW;
        ResourceIds.Dimens.n = R.Dimen.bV;
        ResourceIds.Dimens.o = R.Dimen.bU;
        ResourceIds.Dimens.p = R.Dimen.bT;
        ResourceIds.Dimens.q = R.Dimen.ay;
        ResourceIds.Ids.k = R.Id.S;
        ResourceIds.Ids.l = R.Id.aH;
        ResourceIds.Ids.m = R.Id.J;
        ResourceIds.Arrays.d = R.Array2.d;
        ResourceIds.Ids.n = R.Id.U;
        ResourceIds.Ids.o = R.Id.T;
        ResourceIds.Ids.p = R.Id.V;
        ResourceIds.Ids.q = R.Id.Q;
        ResourceIds.Ids.r = R.Id.R;
        // Integers.a takes R.Integer.b and Integers.b takes R.Integer.a; later, Integers c to e
        // take e, c and d, so each pairing has to be read line by line.
        ResourceIds.Integers.a = R.Integer.b;
        ResourceIds.Integers.b = R.Integer.a;
        ResourceIds.Arrays.e = R.Array2.u;
        ResourceIds.Ids.s = R.Id.bt;
        ResourceIds.Ids.t = R.Id.br;
        ResourceIds.Ids.u = R.Id.bo;
        ResourceIds.Ids.v = R.Id.bq;
        ResourceIds.Ids.w = R.Id.bp;
        ResourceIds.Arrays.f = R.Array2.r;
        ResourceIds.Ids.x = R.Id.aM;
        ResourceIds.Ids.y = R.Id.aL;
        ResourceIds.Ids.z = R.Id.aN;
        ResourceIds.Drawables.toastBorder = R.drawable.rsl_toast_border;
        ResourceIds.Arrays.g = R.Array2.h;
        // Once the lower-case letters run out at z, the Ids group continues with upper-case A to Z
        // and then two-letter names from aa; Dimens follows the same pattern further down.
        ResourceIds.Ids.A = R.Id.ae;
        ResourceIds.Ids.B = R.Id.aW;
        ResourceIds.Ids.C = R.Id.aY;
        ResourceIds.Ids.D = R.Id.aX;
        ResourceIds.Arrays.h = R.Array2.m;
        ResourceIds.Ids.E = R.Id.bu;
        ResourceIds.Ids.F = R.Id.ad;
        ResourceIds.Arrays.i = R.Array2.f;
        ResourceIds.Ids.G = R.Id.af;
        ResourceIds.Dimens.r = R.Dimen.bw;
        ResourceIds.Ids.H = R.Id.ag;
        ResourceIds.Dimens.s = R.Dimen.bv;
        ResourceIds.Arrays.j = R.Array2.o;
        ResourceIds.Ids.I = R.Id.aB;
        ResourceIds.Ids.J = R.Id.aE;
        ResourceIds.Ids.K = R.Id.aC;
        ResourceIds.Ids.L = R.Id.aD;
        ResourceIds.Arrays.k = R.Array2.e;
        ResourceIds.Ids.M = R.Id.Y;
        ResourceIds.Dimens.t = R.Dimen.bl;
        ResourceIds.Ids.N = R.Id.G;
        ResourceIds.Ids.O = R.Id.ah;
        ResourceIds.Dimens.u = R.Dimen.bj;
        ResourceIds.Dimens.v = R.Dimen.bq;
        ResourceIds.Dimens.w = R.Dimen.az;
        ResourceIds.Ids.P = R.Id.aU;
        ResourceIds.Dimens.x = R.Dimen.ca;
        ResourceIds.Dimens.y = R.Dimen.bZ;
        ResourceIds.Arrays.l = R.Array2.k;
        ResourceIds.Ids.Q = R.Id.av;
        ResourceIds.Ids.R = R.Id.at;
        ResourceIds.Ids.S = R.Id.aq;
        ResourceIds.Ids.T = R.Id.as;
        ResourceIds.Ids.U = R.Id.au;
        ResourceIds.Arrays.m = R.Array2.l;
        ResourceIds.Ids.V = R.Id.ba;
        ResourceIds.Ids.W = R.Id.aw;
        ResourceIds.Ids.X = R.Id.n;
        ResourceIds.Ids.Y = R.Id.P;
        ResourceIds.Integers.c = R.Integer.e;
        ResourceIds.Integers.d = R.Integer.c;
        ResourceIds.Integers.e = R.Integer.d;
        ResourceIds.Styleables.a = R.Styleable.a;
        // Styleables.b is the literal 0 rather than a value from R, so it does not follow any
        // change to the app's resources.
        ResourceIds.Styleables.b = 0;
        // Promotion images.
        ResourceIds.Drawables.promoArmoredStrike = R.drawable.promo_armored_strike;
        // Each promotional drawable has its own field, so adding a promotion needs both a field in
        // ResourceIds and a line here.
        ResourceIds.Drawables.promoGemSlinger = R.drawable.promo_gem_slinger;
        ResourceIds.Drawables.promoSlimeballSpeedway = R.drawable.promo_slimeball_speedway;
        ResourceIds.Drawables.promoFastFoodMayhem = R.drawable.promo_fast_food_mayhem;
        ResourceIds.Drawables.promoBeatdownBoxing = R.drawable.promo_beatdown_boxing;
        ResourceIds.Drawables.promoGemBuster = R.drawable.promo_gem_buster;
        ResourceIds.Drawables.promoSlingShark = R.drawable.promo_sling_shark;
        ResourceIds.Drawables.promoOnSale = R.drawable.promo_on_sale;
        ResourceIds.Drawables.promoArmoredStrikeHalloween = R.drawable.promo_armored_strike_halloween;
        ResourceIds.Dimens.z = R.Dimen.d;
        ResourceIds.Arrays.n = R.Array2.j;
        ResourceIds.Ids.Z = R.Id.am;
        ResourceIds.Ids.aa = R.Id.an;
        ResourceIds.Ids.ab = R.Id.al;
        ResourceIds.Arrays.o = R.Array2.a;
        ResourceIds.Ids.ac = R.Id.m;
        ResourceIds.Ids.ad = R.Id.h;
        ResourceIds.Ids.ae = R.Id.l;
        ResourceIds.Ids.af = R.Id.a;
        ResourceIds.Ids.ag = R.Id.k;
        ResourceIds.Ids.ah = R.Id.d;
        ResourceIds.Ids.ai = R.Id.e;
        ResourceIds.Ids.aj = R.Id.f;
        ResourceIds.Ids.ak = R.Id.g;
        ResourceIds.Arrays.p = R.Array2.b;
        ResourceIds.Ids.al = R.Id.C;
        ResourceIds.Ids.am = R.Id.y;
        ResourceIds.Ids.an = R.Id.v;
        ResourceIds.Ids.ao = R.Id.z;
        ResourceIds.Ids.ap = R.Id.r;
        ResourceIds.Ids.aq = R.Id.u;
        ResourceIds.Ids.ar = R.Id.q;
        ResourceIds.Ids.as = R.Id.B;
        ResourceIds.Arrays.q = R.Array2.s;
        ResourceIds.Ids.at = R.Id.aO;
        ResourceIds.Ids.au = R.Id.aR;
        ResourceIds.Ids.av = R.Id.aQ;
        ResourceIds.Ids.aw = R.Id.aP;
        // A long run of Dimens from A to am begins here. Many pairs take neighbouring app names in
        // reverse: D and E take aj and ai, and F and G take af and ae.
        ResourceIds.Dimens.A = R.Dimen.e;
        ResourceIds.Dimens.B = R.Dimen.i;
        ResourceIds.Dimens.C = R.Dimen.h;
        ResourceIds.Dimens.D = R.Dimen.aj;
        ResourceIds.Dimens.E = R.Dimen.ai;
        ResourceIds.Dimens.F = R.Dimen.af;
        ResourceIds.Dimens.G = R.Dimen.ae;
        ResourceIds.Dimens.H = R.Dimen.P;
        ResourceIds.Dimens.I = R.Dimen.O;
        ResourceIds.Dimens.J = R.Dimen.ab;
        ResourceIds.Dimens.K = R.Dimen.aa;
        ResourceIds.Dimens.L = R.Dimen.K;
        ResourceIds.Dimens.M = R.Dimen.J;
        ResourceIds.Dimens.N = R.Dimen.S;
        ResourceIds.Dimens.O = R.Dimen.R;
        ResourceIds.Dimens.P = R.Dimen.I;
        ResourceIds.Dimens.Q = R.Dimen.H;
        ResourceIds.Dimens.R = R.Dimen.ao;
        ResourceIds.Dimens.S = R.Dimen.an;
        ResourceIds.Dimens.T = R.Dimen.t;
        ResourceIds.Dimens.U = R.Dimen.s;
        ResourceIds.Dimens.V = R.Dimen.at;
        ResourceIds.Dimens.W = R.Dimen.as;
        ResourceIds.Dimens.X = R.Dimen.l;
        ResourceIds.Dimens.Y = R.Dimen.m;
        ResourceIds.Dimens.Z = R.Dimen.ac;
        // As in the run above, the app names here are out of order: aa takes au while ab takes ap.
        ResourceIds.Dimens.aa = R.Dimen.au;
        ResourceIds.Dimens.ab = R.Dimen.ap;
        ResourceIds.Dimens.ac = R.Dimen.G;
        ResourceIds.Dimens.ad = R.Dimen.aF;
        ResourceIds.Dimens.ae = R.Dimen.bm;
        ResourceIds.Dimens.af = R.Dimen.bn;
        ResourceIds.Dimens.ag = R.Dimen.bo;
        ResourceIds.Dimens.ah = R.Dimen.aE;
        ResourceIds.Dimens.ai = R.Dimen.aC;
        ResourceIds.Dimens.aj = R.Dimen.ax;
        ResourceIds.Dimens.ak = R.Dimen.aZ;
        ResourceIds.Dimens.al = R.Dimen.aY;
        ResourceIds.Dimens.am = R.Dimen.ba;
        // Facebook buttons/image.
        ResourceIds.Drawables.facebookIcon = R.drawable.facebook_icon;
        // Green and red button drawables are bound alongside the Facebook icon.
        ResourceIds.Drawables.fbButtonGreen = R.drawable.fb_button_green;
        ResourceIds.Drawables.fbButtonRed = R.drawable.fb_button_red;
        // Arrays r and s each lead a run of Ids, together covering ax to aC.
        ResourceIds.Arrays.r = R.Array2.p;
        ResourceIds.Ids.ax = R.Id.O;
        ResourceIds.Ids.ay = R.Id.N;
        ResourceIds.Ids.az = R.Id.M;
        ResourceIds.Ids.aA = R.Id.L;
        ResourceIds.Arrays.s = R.Array2.q;
        ResourceIds.Ids.aB = R.Id.aJ;
        ResourceIds.Ids.aC = R.Id.aK;
        // Licensing image
        ResourceIds.Drawables.licensingImage = R.drawable.rsl_licensing_image;
    }
    
}
