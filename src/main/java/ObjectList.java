/*
 * Keeps the game's objects in one Vector and moves them between a save stream, a fixed placement
 * table for each stage, the screen, and callers that add objects one at a time. writeTo writes a
 * count and then each object's own save output. readFrom reverses that: it clears the list, reads
 * the count and lets a fresh GameObject load itself for each slot, so both methods must stay in
 * step with GameObject's save and load formats. loadLevel rebuilds the list from hardcoded
 * coordinates chosen by the canvas stage. paint both draws live objects and removes the ones whose
 * alive flag is cleared, so list order is also save order and draw order. The constructor also
 * passes the shared canvas to GameObject.init, so GameObject's static setup runs each time a list
 * is built.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ObjectList
{
  /**
   * Every element is cast to GameObject when read back, so only GameObject instances belong here.
   * Insertion order is kept and is the order used for both saving and drawing.
   */
  private Vector objects;
  /**
   * Read by loadLevel for stage and advancedMode, and handed to GameObject.init by the
   * constructor.
   */
  private GameCanvas canvas;

  /**
   * The list starts empty; objects arrive later through loadLevel, readFrom or add.
   */
  public ObjectList(GameCanvas canvas)
  {
    this.canvas = canvas;
    this.objects = new Vector();
    // Runs on every construction, not once per program, so building a second list re-runs
    // GameObject's static setup with the new canvas.
    GameObject.init(canvas);
  }

  public final void writeTo(DataOutputStream out)
  {
    try
    {
      // The count comes first so that readFrom knows how many load calls to make before it touches
      // any object data.
      out.writeInt(this.objects.size());
    }
    catch (Exception e)
    {
      // A failure here is only printed and does not end the method; the object loop below still
      // runs.
      e.printStackTrace();
    }
    // The size is re-read on each pass and the loop leaves through the return. Objects are written
    // in index order, which is the order readFrom rebuilds.
    for (int j = 0; ; j++)
    {
      if (j >= this.objects.size())
        return;
      GameObject object = (GameObject)this.objects.elementAt(j);
      // Each object writes its own fields. GameObject.load has to consume exactly what save wrote,
      // or every later object in the stream reads from the wrong position.
      object.save(out);
    }
  }

  public final void readFrom(DataInputStream in)
  {
    // Clearing first makes a load replace the list rather than append to it, so objects placed by
    // loadLevel or add are dropped.
    this.objects.removeAllElements();
    // Stays 0 if the count cannot be read, so a failed read leaves the list empty.
    int i = 0;
    try
    {
      i = in.readInt();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Reads exactly i objects. For example, a stream starting with 3 gives three load calls and
    // three adds, while a count of zero or below returns at once.
    for (int j = 0; ; j++)
    {
      if (j >= i)
        return;
      // Built with the no-argument constructor, so its state comes from load rather than from a
      // placement entry.
      GameObject object = new GameObject();
      object.load(in);
      // Goes through add, so loaded objects join the list the same way as any caller-added object.
      add(object);
    }
  }

  /**
   * Replaces the current objects with the fixed placement table for canvas.stage. Anything already
   * in the list, including objects restored by readFrom, is discarded first.
   */
  public final void loadLevel()
  {
    // Cleared before the stage is examined, so an unknown stage or advanced mode still ends with
    // an empty list.
    this.objects.removeAllElements();
    // each entry is {x, y, value}; a value of 1 is replaced by a random one below
    int[][] arrayOfInt = null;
    // Stages 1 to 5 each build a fresh table of their own size: 41, 31, 30, 31 and 26 entries.
    // Because the arrays are rebuilt on every call, the random values written into them further
    // down never carry over to the next load.
    switch (this.canvas.stage)
    {
    // Heights are written as offsets from 186: 186 - 70 = 116, 186 - 65 = 121, 186 - 45 = 141, 186
    // - 40 = 146 and 186 - 35 = 151. The remaining entries use literal heights.
    case 1:
      // The array length must equal the highest index filled below plus one, here 40 + 1. A
      // shorter array throws ArrayIndexOutOfBoundsException, and a longer one leaves null rows
      // that the placement loop would dereference.
      arrayOfInt = new int[41][];
      int[] arrayOfInt1 = new int[3];
      arrayOfInt1[0] = 136;
      arrayOfInt1[1] = (186 - 70);
      arrayOfInt1[2] = 1;
      arrayOfInt[0] = arrayOfInt1;
      int[] arrayOfInt2 = new int[3];
      arrayOfInt2[0] = 172;
      arrayOfInt2[1] = (186 - 70);
      arrayOfInt2[2] = 1;
      arrayOfInt[1] = arrayOfInt2;
      int[] arrayOfInt3 = new int[3];
      arrayOfInt3[0] = 208;
      arrayOfInt3[1] = (186 - 70);
      arrayOfInt3[2] = 1;
      arrayOfInt[2] = arrayOfInt3;
      int[] arrayOfInt4 = new int[3];
      arrayOfInt4[0] = 244;
      arrayOfInt4[1] = (186 - 70);
      arrayOfInt4[2] = 1;
      arrayOfInt[3] = arrayOfInt4;
      int[] arrayOfInt5 = new int[3];
      arrayOfInt5[0] = 280;
      arrayOfInt5[1] = (186 - 70);
      arrayOfInt5[2] = 1;
      arrayOfInt[4] = arrayOfInt5;
      int[] arrayOfInt6 = new int[3];
      // The entries do not form one uniform row. Runs of three at height 151 sit 22 apart in x
      // (415, 437, 459), while single entries such as this one use literal heights.
      arrayOfInt6[0] = 342;
      arrayOfInt6[1] = 94;
      arrayOfInt6[2] = 1;
      arrayOfInt[5] = arrayOfInt6;
      int[] arrayOfInt7 = new int[3];
      arrayOfInt7[0] = 402;
      arrayOfInt7[1] = 114;
      arrayOfInt7[2] = 1;
      arrayOfInt[6] = arrayOfInt7;
      int[] arrayOfInt8 = new int[3];
      arrayOfInt8[0] = 415;
      arrayOfInt8[1] = (186 - 35);
      arrayOfInt8[2] = 1;
      arrayOfInt[7] = arrayOfInt8;
      int[] arrayOfInt9 = new int[3];
      arrayOfInt9[0] = 437;
      arrayOfInt9[1] = (186 - 35);
      arrayOfInt9[2] = 1;
      arrayOfInt[8] = arrayOfInt9;
      int[] arrayOfInt10 = new int[3];
      arrayOfInt10[0] = 459;
      arrayOfInt10[1] = (186 - 35);
      arrayOfInt10[2] = 1;
      arrayOfInt[9] = arrayOfInt10;
      int[] arrayOfInt11 = new int[3];
      arrayOfInt11[0] = 616;
      arrayOfInt11[1] = (186 - 65);
      arrayOfInt11[2] = 1;
      arrayOfInt[10] = arrayOfInt11;
      int[] arrayOfInt12 = new int[3];
      arrayOfInt12[0] = 640;
      arrayOfInt12[1] = (186 - 65);
      arrayOfInt12[2] = 1;
      arrayOfInt[11] = arrayOfInt12;
      int[] arrayOfInt13 = new int[3];
      arrayOfInt13[0] = 709;
      arrayOfInt13[1] = (186 - 40);
      arrayOfInt13[2] = 1;
      arrayOfInt[12] = arrayOfInt13;
      int[] arrayOfInt14 = new int[3];
      arrayOfInt14[0] = 807;
      arrayOfInt14[1] = (186 - 35);
      arrayOfInt14[2] = 1;
      arrayOfInt[13] = arrayOfInt14;
      int[] arrayOfInt15 = new int[3];
      arrayOfInt15[0] = 829;
      arrayOfInt15[1] = (186 - 35);
      arrayOfInt15[2] = 1;
      arrayOfInt[14] = arrayOfInt15;
      int[] arrayOfInt16 = new int[3];
      arrayOfInt16[0] = 851;
      arrayOfInt16[1] = (186 - 35);
      arrayOfInt16[2] = 1;
      arrayOfInt[15] = arrayOfInt16;
      int[] arrayOfInt17 = new int[3];
      arrayOfInt17[0] = 923;
      arrayOfInt17[1] = (186 - 35);
      arrayOfInt17[2] = 1;
      arrayOfInt[16] = arrayOfInt17;
      int[] arrayOfInt18 = new int[3];
      arrayOfInt18[0] = 945;
      arrayOfInt18[1] = (186 - 35);
      arrayOfInt18[2] = 1;
      arrayOfInt[17] = arrayOfInt18;
      int[] arrayOfInt19 = new int[3];
      arrayOfInt19[0] = 967;
      arrayOfInt19[1] = (186 - 35);
      arrayOfInt19[2] = 1;
      arrayOfInt[18] = arrayOfInt19;
      int[] arrayOfInt20 = new int[3];
      // These three entries, (1184, 54), (1134, 94) and (1194, 114), break the otherwise rising x
      // order, so the table is not sorted by x and the placement loop does not need it to be.
      arrayOfInt20[0] = 1184;
      arrayOfInt20[1] = 54;
      arrayOfInt20[2] = 1;
      arrayOfInt[19] = arrayOfInt20;
      int[] arrayOfInt21 = new int[3];
      arrayOfInt21[0] = 1134;
      arrayOfInt21[1] = 94;
      arrayOfInt21[2] = 1;
      arrayOfInt[20] = arrayOfInt21;
      int[] arrayOfInt22 = new int[3];
      arrayOfInt22[0] = 1194;
      arrayOfInt22[1] = 114;
      arrayOfInt22[2] = 1;
      arrayOfInt[21] = arrayOfInt22;
      int[] arrayOfInt23 = new int[3];
      arrayOfInt23[0] = 1237;
      arrayOfInt23[1] = (186 - 40);
      arrayOfInt23[2] = 1;
      arrayOfInt[22] = arrayOfInt23;
      int[] arrayOfInt24 = new int[3];
      arrayOfInt24[0] = 1418;
      arrayOfInt24[1] = (186 - 45);
      arrayOfInt24[2] = 1;
      arrayOfInt[23] = arrayOfInt24;
      int[] arrayOfInt25 = new int[3];
      arrayOfInt25[0] = 1511;
      arrayOfInt25[1] = (186 - 35);
      arrayOfInt25[2] = 1;
      arrayOfInt[24] = arrayOfInt25;
      int[] arrayOfInt26 = new int[3];
      arrayOfInt26[0] = 1533;
      arrayOfInt26[1] = (186 - 35);
      arrayOfInt26[2] = 1;
      arrayOfInt[25] = arrayOfInt26;
      int[] arrayOfInt27 = new int[3];
      arrayOfInt27[0] = 1555;
      arrayOfInt27[1] = (186 - 35);
      arrayOfInt27[2] = 1;
      arrayOfInt[26] = arrayOfInt27;
      int[] arrayOfInt28 = new int[3];
      // Four-point group: (1634, 94), (1624, 134), (1574, 44), (1574, 114). Stage 2 repeats it 792
      // further right at 2426, 2416, 2366 and 2366, and stage 3 opens with the same shape 1408 to
      // the left at 226, 216, 166 and 166.
      arrayOfInt28[0] = 1634;
      arrayOfInt28[1] = 94;
      arrayOfInt28[2] = 1;
      arrayOfInt[27] = arrayOfInt28;
      int[] arrayOfInt29 = new int[3];
      arrayOfInt29[0] = 1624;
      arrayOfInt29[1] = 134;
      arrayOfInt29[2] = 1;
      arrayOfInt[28] = arrayOfInt29;
      int[] arrayOfInt30 = new int[3];
      arrayOfInt30[0] = 1574;
      arrayOfInt30[1] = 44;
      arrayOfInt30[2] = 1;
      arrayOfInt[29] = arrayOfInt30;
      int[] arrayOfInt31 = new int[3];
      arrayOfInt31[0] = 1574;
      arrayOfInt31[1] = 114;
      arrayOfInt31[2] = 1;
      arrayOfInt[30] = arrayOfInt31;
      int[] arrayOfInt32 = new int[3];
      arrayOfInt32[0] = 1672;
      arrayOfInt32[1] = (186 - 65);
      arrayOfInt32[2] = 1;
      arrayOfInt[31] = arrayOfInt32;
      int[] arrayOfInt33 = new int[3];
      arrayOfInt33[0] = 1760;
      arrayOfInt33[1] = (186 - 70);
      arrayOfInt33[2] = 1;
      arrayOfInt[32] = arrayOfInt33;
      int[] arrayOfInt34 = new int[3];
      arrayOfInt34[0] = 1848;
      arrayOfInt34[1] = (186 - 65);
      arrayOfInt34[2] = 1;
      arrayOfInt[33] = arrayOfInt34;
      int[] arrayOfInt35 = new int[3];
      arrayOfInt35[0] = 2029;
      arrayOfInt35[1] = (186 - 40);
      arrayOfInt35[2] = 1;
      arrayOfInt[34] = arrayOfInt35;
      int[] arrayOfInt36 = new int[3];
      arrayOfInt36[0] = 2112;
      arrayOfInt36[1] = (186 - 65);
      arrayOfInt36[2] = 1;
      arrayOfInt[35] = arrayOfInt36;
      int[] arrayOfInt37 = new int[3];
      arrayOfInt37[0] = 2200;
      arrayOfInt37[1] = (186 - 70);
      arrayOfInt37[2] = 1;
      arrayOfInt[36] = arrayOfInt37;
      int[] arrayOfInt38 = new int[3];
      arrayOfInt38[0] = 2298;
      arrayOfInt38[1] = (186 - 45);
      arrayOfInt38[2] = 1;
      arrayOfInt[37] = arrayOfInt38;
      int[] arrayOfInt39 = new int[3];
      arrayOfInt39[0] = 2391;
      arrayOfInt39[1] = (186 - 35);
      arrayOfInt39[2] = 1;
      arrayOfInt[38] = arrayOfInt39;
      int[] arrayOfInt40 = new int[3];
      arrayOfInt40[0] = 2413;
      arrayOfInt40[1] = (186 - 35);
      arrayOfInt40[2] = 1;
      arrayOfInt[39] = arrayOfInt40;
      int[] arrayOfInt41 = new int[3];
      arrayOfInt41[0] = 2435;
      arrayOfInt41[1] = (186 - 35);
      arrayOfInt41[2] = 1;
      arrayOfInt[40] = arrayOfInt41;
      break;
    case 2:
      // 31 rows, indices 0 to 30; each index assigned below must stay inside that range.
      arrayOfInt = new int[31][];
      int[] arrayOfInt42 = new int[3];
      arrayOfInt42[0] = 176;
      arrayOfInt42[1] = (186 - 65);
      arrayOfInt42[2] = 1;
      arrayOfInt[0] = arrayOfInt42;
      int[] arrayOfInt43 = new int[3];
      arrayOfInt43[0] = 269;
      arrayOfInt43[1] = (186 - 40);
      arrayOfInt43[2] = 1;
      arrayOfInt[1] = arrayOfInt43;
      int[] arrayOfInt44 = new int[3];
      arrayOfInt44[0] = 450;
      arrayOfInt44[1] = (186 - 45);
      arrayOfInt44[2] = 1;
      arrayOfInt[2] = arrayOfInt44;
      int[] arrayOfInt45 = new int[3];
      // Same three-point shape as stage 1's (1184, 54), (1134, 94), (1194, 114), moved 616 to the
      // left. Stage 5 uses it again 264 further left at 304, 254 and 314.
      arrayOfInt45[0] = 568;
      arrayOfInt45[1] = 54;
      arrayOfInt45[2] = 1;
      arrayOfInt[3] = arrayOfInt45;
      int[] arrayOfInt46 = new int[3];
      arrayOfInt46[0] = 518;
      arrayOfInt46[1] = 94;
      arrayOfInt46[2] = 1;
      arrayOfInt[4] = arrayOfInt46;
      int[] arrayOfInt47 = new int[3];
      arrayOfInt47[0] = 578;
      arrayOfInt47[1] = 114;
      arrayOfInt47[2] = 1;
      arrayOfInt[5] = arrayOfInt47;
      int[] arrayOfInt48 = new int[3];
      arrayOfInt48[0] = 709;
      arrayOfInt48[1] = (186 - 40);
      arrayOfInt48[2] = 1;
      arrayOfInt[6] = arrayOfInt48;
      int[] arrayOfInt49 = new int[3];
      arrayOfInt49[0] = 792;
      arrayOfInt49[1] = (186 - 65);
      arrayOfInt49[2] = 1;
      arrayOfInt[7] = arrayOfInt49;
      int[] arrayOfInt50 = new int[3];
      arrayOfInt50[0] = 880;
      arrayOfInt50[1] = (186 - 65);
      arrayOfInt50[2] = 1;
      arrayOfInt[8] = arrayOfInt50;
      int[] arrayOfInt51 = new int[3];
      arrayOfInt51[0] = 968;
      arrayOfInt51[1] = (186 - 65);
      arrayOfInt51[2] = 1;
      arrayOfInt[9] = arrayOfInt51;
      int[] arrayOfInt52 = new int[3];
      arrayOfInt52[0] = 1031;
      arrayOfInt52[1] = (186 - 35);
      arrayOfInt52[2] = 1;
      arrayOfInt[10] = arrayOfInt52;
      int[] arrayOfInt53 = new int[3];
      arrayOfInt53[0] = 1053;
      arrayOfInt53[1] = (186 - 35);
      arrayOfInt53[2] = 1;
      arrayOfInt[11] = arrayOfInt53;
      int[] arrayOfInt54 = new int[3];
      arrayOfInt54[0] = 1075;
      arrayOfInt54[1] = (186 - 35);
      arrayOfInt54[2] = 1;
      arrayOfInt[12] = arrayOfInt54;
      int[] arrayOfInt55 = new int[3];
      arrayOfInt55[0] = 1144;
      arrayOfInt55[1] = (186 - 70);
      arrayOfInt55[2] = 1;
      arrayOfInt[13] = arrayOfInt55;
      int[] arrayOfInt56 = new int[3];
      arrayOfInt56[0] = 1237;
      arrayOfInt56[1] = (186 - 40);
      arrayOfInt56[2] = 1;
      arrayOfInt[14] = arrayOfInt56;
      int[] arrayOfInt57 = new int[3];
      arrayOfInt57[0] = 1418;
      arrayOfInt57[1] = (186 - 45);
      arrayOfInt57[2] = 1;
      arrayOfInt[15] = arrayOfInt57;
      int[] arrayOfInt58 = new int[3];
      arrayOfInt58[0] = 1501;
      arrayOfInt58[1] = (186 - 40);
      arrayOfInt58[2] = 1;
      arrayOfInt[16] = arrayOfInt58;
      int[] arrayOfInt59 = new int[3];
      arrayOfInt59[0] = 1634;
      arrayOfInt59[1] = 94;
      arrayOfInt59[2] = 1;
      arrayOfInt[17] = arrayOfInt59;
      int[] arrayOfInt60 = new int[3];
      arrayOfInt60[0] = 1574;
      arrayOfInt60[1] = 44;
      arrayOfInt60[2] = 1;
      arrayOfInt[18] = arrayOfInt60;
      int[] arrayOfInt61 = new int[3];
      arrayOfInt61[0] = 1574;
      arrayOfInt61[1] = 114;
      arrayOfInt61[2] = 1;
      arrayOfInt[19] = arrayOfInt61;
      int[] arrayOfInt62 = new int[3];
      arrayOfInt62[0] = 1775;
      arrayOfInt62[1] = (186 - 35);
      arrayOfInt62[2] = 1;
      arrayOfInt[20] = arrayOfInt62;
      int[] arrayOfInt63 = new int[3];
      arrayOfInt63[0] = 1797;
      arrayOfInt63[1] = (186 - 35);
      arrayOfInt63[2] = 1;
      arrayOfInt[21] = arrayOfInt63;
      int[] arrayOfInt64 = new int[3];
      arrayOfInt64[0] = 1819;
      arrayOfInt64[1] = (186 - 35);
      arrayOfInt64[2] = 1;
      arrayOfInt[22] = arrayOfInt64;
      int[] arrayOfInt65 = new int[3];
      arrayOfInt65[0] = 2024;
      arrayOfInt65[1] = (186 - 70);
      arrayOfInt65[2] = 1;
      arrayOfInt[23] = arrayOfInt65;
      int[] arrayOfInt66 = new int[3];
      arrayOfInt66[0] = 2112;
      arrayOfInt66[1] = (186 - 65);
      arrayOfInt66[2] = 1;
      arrayOfInt[24] = arrayOfInt66;
      int[] arrayOfInt67 = new int[3];
      arrayOfInt67[0] = 2200;
      arrayOfInt67[1] = (186 - 70);
      arrayOfInt67[2] = 1;
      arrayOfInt[25] = arrayOfInt67;
      int[] arrayOfInt68 = new int[3];
      arrayOfInt68[0] = 2298;
      arrayOfInt68[1] = (186 - 45);
      arrayOfInt68[2] = 1;
      arrayOfInt[26] = arrayOfInt68;
      int[] arrayOfInt69 = new int[3];
      arrayOfInt69[0] = 2426;
      arrayOfInt69[1] = 94;
      arrayOfInt69[2] = 1;
      arrayOfInt[27] = arrayOfInt69;
      int[] arrayOfInt70 = new int[3];
      arrayOfInt70[0] = 2416;
      arrayOfInt70[1] = 134;
      arrayOfInt70[2] = 1;
      arrayOfInt[28] = arrayOfInt70;
      int[] arrayOfInt71 = new int[3];
      arrayOfInt71[0] = 2366;
      arrayOfInt71[1] = 44;
      arrayOfInt71[2] = 1;
      arrayOfInt[29] = arrayOfInt71;
      int[] arrayOfInt72 = new int[3];
      arrayOfInt72[0] = 2366;
      arrayOfInt72[1] = 114;
      arrayOfInt72[2] = 1;
      arrayOfInt[30] = arrayOfInt72;
      break;
    case 3:
      // 30 rows, indices 0 to 29. The first four rows reuse the four-point group described under
      // stage 1.
      arrayOfInt = new int[30][];
      int[] arrayOfInt130 = new int[3];
      arrayOfInt130[0] = 226;
      arrayOfInt130[1] = 94;
      arrayOfInt130[2] = 1;
      arrayOfInt[0] = arrayOfInt130;
      int[] arrayOfInt131 = new int[3];
      arrayOfInt131[0] = 216;
      arrayOfInt131[1] = 134;
      arrayOfInt131[2] = 1;
      arrayOfInt[1] = arrayOfInt131;
      int[] arrayOfInt132 = new int[3];
      arrayOfInt132[0] = 166;
      arrayOfInt132[1] = 44;
      arrayOfInt132[2] = 1;
      arrayOfInt[2] = arrayOfInt132;
      int[] arrayOfInt133 = new int[3];
      arrayOfInt133[0] = 166;
      arrayOfInt133[1] = 114;
      arrayOfInt133[2] = 1;
      arrayOfInt[3] = arrayOfInt133;
      int[] arrayOfInt134 = new int[3];
      arrayOfInt134[0] = 264;
      arrayOfInt134[1] = (186 - 70);
      arrayOfInt134[2] = 1;
      arrayOfInt[4] = arrayOfInt134;
      int[] arrayOfInt135 = new int[3];
      arrayOfInt135[0] = 440;
      arrayOfInt135[1] = (186 - 70);
      arrayOfInt135[2] = 1;
      arrayOfInt[5] = arrayOfInt135;
      int[] arrayOfInt136 = new int[3];
      arrayOfInt136[0] = 621;
      arrayOfInt136[1] = (186 - 40);
      arrayOfInt136[2] = 1;
      arrayOfInt[6] = arrayOfInt136;
      int[] arrayOfInt137 = new int[3];
      arrayOfInt137[0] = 719;
      arrayOfInt137[1] = (186 - 35);
      arrayOfInt137[2] = 1;
      arrayOfInt[7] = arrayOfInt137;
      int[] arrayOfInt138 = new int[3];
      arrayOfInt138[0] = 741;
      arrayOfInt138[1] = (186 - 35);
      arrayOfInt138[2] = 1;
      arrayOfInt[8] = arrayOfInt138;
      int[] arrayOfInt139 = new int[3];
      arrayOfInt139[0] = 763;
      arrayOfInt139[1] = (186 - 35);
      arrayOfInt139[2] = 1;
      arrayOfInt[9] = arrayOfInt139;
      int[] arrayOfInt140 = new int[3];
      arrayOfInt140[0] = 870;
      arrayOfInt140[1] = 54;
      arrayOfInt140[2] = 1;
      arrayOfInt[10] = arrayOfInt140;
      int[] arrayOfInt141 = new int[3];
      arrayOfInt141[0] = 920;
      arrayOfInt141[1] = 84;
      arrayOfInt141[2] = 1;
      arrayOfInt[11] = arrayOfInt141;
      int[] arrayOfInt142 = new int[3];
      arrayOfInt142[0] = 930;
      arrayOfInt142[1] = 134;
      arrayOfInt142[2] = 1;
      arrayOfInt[12] = arrayOfInt142;
      int[] arrayOfInt143 = new int[3];
      // From x 1144 to 1496 the entries step by 88 while heights alternate: 1144 at 116, 1232 at
      // 121, 1320 at 116, 1408 at 121, 1496 at 116.
      arrayOfInt143[0] = 1144;
      arrayOfInt143[1] = (186 - 70);
      arrayOfInt143[2] = 1;
      arrayOfInt[13] = arrayOfInt143;
      int[] arrayOfInt144 = new int[3];
      arrayOfInt144[0] = 1232;
      arrayOfInt144[1] = (186 - 65);
      arrayOfInt144[2] = 1;
      arrayOfInt[14] = arrayOfInt144;
      int[] arrayOfInt145 = new int[3];
      arrayOfInt145[0] = 1320;
      arrayOfInt145[1] = (186 - 70);
      arrayOfInt145[2] = 1;
      arrayOfInt[15] = arrayOfInt145;
      int[] arrayOfInt146 = new int[3];
      arrayOfInt146[0] = 1408;
      arrayOfInt146[1] = (186 - 65);
      arrayOfInt146[2] = 1;
      arrayOfInt[16] = arrayOfInt146;
      int[] arrayOfInt147 = new int[3];
      arrayOfInt147[0] = 1496;
      arrayOfInt147[1] = (186 - 70);
      arrayOfInt147[2] = 1;
      arrayOfInt[17] = arrayOfInt147;
      int[] arrayOfInt148 = new int[3];
      arrayOfInt148[0] = 1594;
      arrayOfInt148[1] = (186 - 45);
      arrayOfInt148[2] = 1;
      arrayOfInt[18] = arrayOfInt148;
      int[] arrayOfInt149 = new int[3];
      arrayOfInt149[0] = 1775;
      arrayOfInt149[1] = (186 - 35);
      arrayOfInt149[2] = 1;
      arrayOfInt[19] = arrayOfInt149;
      int[] arrayOfInt150 = new int[3];
      arrayOfInt150[0] = 1797;
      arrayOfInt150[1] = (186 - 35);
      arrayOfInt150[2] = 1;
      arrayOfInt[20] = arrayOfInt150;
      int[] arrayOfInt151 = new int[3];
      arrayOfInt151[0] = 1819;
      arrayOfInt151[1] = (186 - 35);
      arrayOfInt151[2] = 1;
      arrayOfInt[21] = arrayOfInt151;
      int[] arrayOfInt152 = new int[3];
      arrayOfInt152[0] = 1936;
      arrayOfInt152[1] = (186 - 70);
      arrayOfInt152[2] = 1;
      arrayOfInt[22] = arrayOfInt152;
      int[] arrayOfInt153 = new int[3];
      arrayOfInt153[0] = 2039;
      arrayOfInt153[1] = (186 - 35);
      arrayOfInt153[2] = 1;
      arrayOfInt[23] = arrayOfInt153;
      int[] arrayOfInt154 = new int[3];
      arrayOfInt154[0] = 2061;
      arrayOfInt154[1] = (186 - 35);
      arrayOfInt154[2] = 1;
      arrayOfInt[24] = arrayOfInt154;
      int[] arrayOfInt155 = new int[3];
      arrayOfInt155[0] = 2083;
      arrayOfInt155[1] = (186 - 35);
      arrayOfInt155[2] = 1;
      arrayOfInt[25] = arrayOfInt155;
      int[] arrayOfInt156 = new int[3];
      arrayOfInt156[0] = 2298;
      arrayOfInt156[1] = (186 - 45);
      arrayOfInt156[2] = 1;
      arrayOfInt[26] = arrayOfInt156;
      int[] arrayOfInt157 = new int[3];
      arrayOfInt157[0] = 2391;
      arrayOfInt157[1] = (186 - 35);
      arrayOfInt157[2] = 1;
      arrayOfInt[27] = arrayOfInt157;
      int[] arrayOfInt158 = new int[3];
      arrayOfInt158[0] = 2413;
      arrayOfInt158[1] = (186 - 35);
      arrayOfInt158[2] = 1;
      arrayOfInt[28] = arrayOfInt158;
      int[] arrayOfInt159 = new int[3];
      arrayOfInt159[0] = 2435;
      arrayOfInt159[1] = (186 - 35);
      arrayOfInt159[2] = 1;
      arrayOfInt[29] = arrayOfInt159;
      break;
    case 4:
      // 31 rows, indices 0 to 30.
      arrayOfInt = new int[31][];
      int[] arrayOfInt73 = new int[3];
      arrayOfInt73[0] = 176;
      arrayOfInt73[1] = (186 - 65);
      arrayOfInt73[2] = 1;
      arrayOfInt[0] = arrayOfInt73;
      int[] arrayOfInt74 = new int[3];
      arrayOfInt74[0] = 264;
      arrayOfInt74[1] = (186 - 70);
      arrayOfInt74[2] = 1;
      arrayOfInt[1] = arrayOfInt74;
      int[] arrayOfInt75 = new int[3];
      arrayOfInt75[0] = 352;
      arrayOfInt75[1] = (186 - 65);
      arrayOfInt75[2] = 1;
      arrayOfInt[2] = arrayOfInt75;
      int[] arrayOfInt76 = new int[3];
      arrayOfInt76[0] = 440;
      arrayOfInt76[1] = (186 - 70);
      arrayOfInt76[2] = 1;
      arrayOfInt[3] = arrayOfInt76;
      int[] arrayOfInt77 = new int[3];
      arrayOfInt77[0] = 568;
      arrayOfInt77[1] = 44;
      arrayOfInt77[2] = 1;
      arrayOfInt[4] = arrayOfInt77;
      int[] arrayOfInt78 = new int[3];
      arrayOfInt78[0] = 518;
      arrayOfInt78[1] = 84;
      arrayOfInt78[2] = 1;
      arrayOfInt[5] = arrayOfInt78;
      int[] arrayOfInt79 = new int[3];
      arrayOfInt79[0] = 578;
      arrayOfInt79[1] = 104;
      arrayOfInt79[2] = 1;
      arrayOfInt[6] = arrayOfInt79;
      int[] arrayOfInt80 = new int[3];
      arrayOfInt80[0] = 709;
      arrayOfInt80[1] = (186 - 40);
      arrayOfInt80[2] = 1;
      arrayOfInt[7] = arrayOfInt80;
      int[] arrayOfInt81 = new int[3];
      arrayOfInt81[0] = 880;
      // Four entries 24 apart in x whose heights fall by 15 at each step. 186 - 65 + 45 = 166 at x
      // 880, then 151 at 904, 136 at 928 and 121 at 952.
      arrayOfInt81[1] = (186 - 65 + 45);
      arrayOfInt81[2] = 1;
      arrayOfInt[8] = arrayOfInt81;
      int[] arrayOfInt82 = new int[3];
      arrayOfInt82[0] = 904;
      arrayOfInt82[1] = (186 - 65 + 30);
      arrayOfInt82[2] = 1;
      arrayOfInt[9] = arrayOfInt82;
      int[] arrayOfInt83 = new int[3];
      arrayOfInt83[0] = 928;
      arrayOfInt83[1] = (186 - 65 + 15);
      arrayOfInt83[2] = 1;
      arrayOfInt[10] = arrayOfInt83;
      int[] arrayOfInt84 = new int[3];
      arrayOfInt84[0] = 952;
      arrayOfInt84[1] = (186 - 65);
      arrayOfInt84[2] = 1;
      arrayOfInt[11] = arrayOfInt84;
      int[] arrayOfInt85 = new int[3];
      arrayOfInt85[0] = 1159;
      arrayOfInt85[1] = (186 - 35);
      arrayOfInt85[2] = 1;
      arrayOfInt[12] = arrayOfInt85;
      int[] arrayOfInt86 = new int[3];
      arrayOfInt86[0] = 1181;
      arrayOfInt86[1] = (186 - 35);
      arrayOfInt86[2] = 1;
      arrayOfInt[13] = arrayOfInt86;
      int[] arrayOfInt87 = new int[3];
      arrayOfInt87[0] = 1203;
      arrayOfInt87[1] = (186 - 35);
      arrayOfInt87[2] = 1;
      arrayOfInt[14] = arrayOfInt87;
      int[] arrayOfInt88 = new int[3];
      arrayOfInt88[0] = 1232;
      arrayOfInt88[1] = (186 - 70);
      arrayOfInt88[2] = 1;
      arrayOfInt[15] = arrayOfInt88;
      int[] arrayOfInt89 = new int[3];
      arrayOfInt89[0] = 1335;
      arrayOfInt89[1] = (186 - 35);
      arrayOfInt89[2] = 1;
      arrayOfInt[16] = arrayOfInt89;
      int[] arrayOfInt90 = new int[3];
      arrayOfInt90[0] = 1357;
      arrayOfInt90[1] = (186 - 35);
      arrayOfInt90[2] = 1;
      arrayOfInt[17] = arrayOfInt90;
      int[] arrayOfInt91 = new int[3];
      arrayOfInt91[0] = 1379;
      arrayOfInt91[1] = (186 - 35);
      arrayOfInt91[2] = 1;
      arrayOfInt[18] = arrayOfInt91;
      int[] arrayOfInt92 = new int[3];
      arrayOfInt92[0] = 1418;
      arrayOfInt92[1] = (186 - 45);
      arrayOfInt92[2] = 1;
      arrayOfInt[19] = arrayOfInt92;
      int[] arrayOfInt93 = new int[3];
      arrayOfInt93[0] = 1722;
      arrayOfInt93[1] = 104;
      arrayOfInt93[2] = 1;
      arrayOfInt[20] = arrayOfInt93;
      int[] arrayOfInt94 = new int[3];
      arrayOfInt94[0] = 1662;
      arrayOfInt94[1] = 44;
      arrayOfInt94[2] = 1;
      arrayOfInt[21] = arrayOfInt94;
      int[] arrayOfInt95 = new int[3];
      arrayOfInt95[0] = 1760;
      arrayOfInt95[1] = (186 - 70);
      arrayOfInt95[2] = 1;
      arrayOfInt[22] = arrayOfInt95;
      int[] arrayOfInt96 = new int[3];
      arrayOfInt96[0] = 2039;
      arrayOfInt96[1] = (186 - 35);
      arrayOfInt96[2] = 1;
      arrayOfInt[23] = arrayOfInt96;
      int[] arrayOfInt97 = new int[3];
      arrayOfInt97[0] = 2061;
      arrayOfInt97[1] = (186 - 35);
      arrayOfInt97[2] = 1;
      arrayOfInt[24] = arrayOfInt97;
      int[] arrayOfInt98 = new int[3];
      arrayOfInt98[0] = 2083;
      arrayOfInt98[1] = (186 - 35);
      arrayOfInt98[2] = 1;
      arrayOfInt[25] = arrayOfInt98;
      int[] arrayOfInt99 = new int[3];
      arrayOfInt99[0] = 2112;
      arrayOfInt99[1] = (186 - 65);
      arrayOfInt99[2] = 1;
      arrayOfInt[26] = arrayOfInt99;
      int[] arrayOfInt100 = new int[3];
      arrayOfInt100[0] = 2298;
      arrayOfInt100[1] = (186 - 45);
      arrayOfInt100[2] = 1;
      arrayOfInt[27] = arrayOfInt100;
      int[] arrayOfInt101 = new int[3];
      arrayOfInt101[0] = 2391;
      arrayOfInt101[1] = (186 - 35);
      arrayOfInt101[2] = 1;
      arrayOfInt[28] = arrayOfInt101;
      int[] arrayOfInt102 = new int[3];
      arrayOfInt102[0] = 2413;
      arrayOfInt102[1] = (186 - 35);
      arrayOfInt102[2] = 1;
      arrayOfInt[29] = arrayOfInt102;
      int[] arrayOfInt103 = new int[3];
      arrayOfInt103[0] = 2435;
      arrayOfInt103[1] = (186 - 35);
      arrayOfInt103[2] = 1;
      arrayOfInt[30] = arrayOfInt103;
      break;
    case 5:
      // 26 rows, indices 0 to 25.
      arrayOfInt = new int[26][];
      int[] arrayOfInt104 = new int[3];
      arrayOfInt104[0] = 191;
      arrayOfInt104[1] = (186 - 35);
      arrayOfInt104[2] = 1;
      arrayOfInt[0] = arrayOfInt104;
      int[] arrayOfInt105 = new int[3];
      arrayOfInt105[0] = 213;
      arrayOfInt105[1] = (186 - 35);
      arrayOfInt105[2] = 1;
      arrayOfInt[1] = arrayOfInt105;
      int[] arrayOfInt106 = new int[3];
      arrayOfInt106[0] = 235;
      arrayOfInt106[1] = (186 - 35);
      arrayOfInt106[2] = 1;
      arrayOfInt[2] = arrayOfInt106;
      int[] arrayOfInt107 = new int[3];
      arrayOfInt107[0] = 304;
      arrayOfInt107[1] = 54;
      arrayOfInt107[2] = 1;
      arrayOfInt[3] = arrayOfInt107;
      int[] arrayOfInt108 = new int[3];
      arrayOfInt108[0] = 254;
      arrayOfInt108[1] = 94;
      arrayOfInt108[2] = 1;
      arrayOfInt[4] = arrayOfInt108;
      int[] arrayOfInt109 = new int[3];
      arrayOfInt109[0] = 314;
      arrayOfInt109[1] = 114;
      arrayOfInt109[2] = 1;
      arrayOfInt[5] = arrayOfInt109;
      int[] arrayOfInt110 = new int[3];
      arrayOfInt110[0] = 362;
      arrayOfInt110[1] = (186 - 45);
      arrayOfInt110[2] = 1;
      arrayOfInt[6] = arrayOfInt110;
      int[] arrayOfInt111 = new int[3];
      arrayOfInt111[0] = 656;
      arrayOfInt111[1] = 44;
      arrayOfInt111[2] = 1;
      arrayOfInt[7] = arrayOfInt111;
      int[] arrayOfInt112 = new int[3];
      arrayOfInt112[0] = 606;
      arrayOfInt112[1] = 84;
      arrayOfInt112[2] = 1;
      arrayOfInt[8] = arrayOfInt112;
      int[] arrayOfInt113 = new int[3];
      arrayOfInt113[0] = 719;
      arrayOfInt113[1] = (186 - 35);
      arrayOfInt113[2] = 1;
      arrayOfInt[9] = arrayOfInt113;
      int[] arrayOfInt114 = new int[3];
      arrayOfInt114[0] = 741;
      arrayOfInt114[1] = (186 - 35);
      arrayOfInt114[2] = 1;
      arrayOfInt[10] = arrayOfInt114;
      int[] arrayOfInt115 = new int[3];
      arrayOfInt115[0] = 763;
      arrayOfInt115[1] = (186 - 35);
      arrayOfInt115[2] = 1;
      arrayOfInt[11] = arrayOfInt115;
      int[] arrayOfInt116 = new int[3];
      arrayOfInt116[0] = 880;
      // Heights here rise and fall in steps of 15 around 121. They run 136 at 880, 151 at 968 and
      // 166 at 1144, then 151, 136 and 121 at 1168, 1192 and 1216, and back to 136 at 1240.
      arrayOfInt116[1] = (186 - 65 + 15);
      arrayOfInt116[2] = 1;
      arrayOfInt[12] = arrayOfInt116;
      int[] arrayOfInt117 = new int[3];
      arrayOfInt117[0] = 968;
      arrayOfInt117[1] = (186 - 65 + 30);
      arrayOfInt117[2] = 1;
      arrayOfInt[13] = arrayOfInt117;
      int[] arrayOfInt118 = new int[3];
      arrayOfInt118[0] = 1144;
      arrayOfInt118[1] = (186 - 65 + 45);
      arrayOfInt118[2] = 1;
      arrayOfInt[14] = arrayOfInt118;
      int[] arrayOfInt119 = new int[3];
      arrayOfInt119[0] = 1168;
      arrayOfInt119[1] = (186 - 65 + 30);
      arrayOfInt119[2] = 1;
      arrayOfInt[15] = arrayOfInt119;
      int[] arrayOfInt120 = new int[3];
      arrayOfInt120[0] = 1192;
      arrayOfInt120[1] = (186 - 65 + 15);
      arrayOfInt120[2] = 1;
      arrayOfInt[16] = arrayOfInt120;
      int[] arrayOfInt121 = new int[3];
      arrayOfInt121[0] = 1216;
      arrayOfInt121[1] = (186 - 65);
      arrayOfInt121[2] = 1;
      arrayOfInt[17] = arrayOfInt121;
      int[] arrayOfInt122 = new int[3];
      arrayOfInt122[0] = 1240;
      arrayOfInt122[1] = (186 - 65 + 15);
      arrayOfInt122[2] = 1;
      arrayOfInt[18] = arrayOfInt122;
      int[] arrayOfInt123 = new int[3];
      arrayOfInt123[0] = 1418;
      arrayOfInt123[1] = (186 - 45);
      arrayOfInt123[2] = 1;
      arrayOfInt[19] = arrayOfInt123;
      int[] arrayOfInt124 = new int[3];
      arrayOfInt124[0] = 1511;
      arrayOfInt124[1] = (186 - 35);
      arrayOfInt124[2] = 1;
      arrayOfInt[20] = arrayOfInt124;
      int[] arrayOfInt125 = new int[3];
      arrayOfInt125[0] = 1533;
      arrayOfInt125[1] = (186 - 35);
      arrayOfInt125[2] = 1;
      arrayOfInt[21] = arrayOfInt125;
      int[] arrayOfInt126 = new int[3];
      arrayOfInt126[0] = 1555;
      arrayOfInt126[1] = (186 - 35);
      arrayOfInt126[2] = 1;
      arrayOfInt[22] = arrayOfInt126;
      int[] arrayOfInt127 = new int[3];
      arrayOfInt127[0] = 1599;
      arrayOfInt127[1] = (186 - 35);
      arrayOfInt127[2] = 1;
      arrayOfInt[23] = arrayOfInt127;
      int[] arrayOfInt128 = new int[3];
      arrayOfInt128[0] = 1621;
      arrayOfInt128[1] = (186 - 35);
      arrayOfInt128[2] = 1;
      arrayOfInt[24] = arrayOfInt128;
      int[] arrayOfInt129 = new int[3];
      arrayOfInt129[0] = 1643;
      arrayOfInt129[1] = (186 - 35);
      arrayOfInt129[2] = 1;
      arrayOfInt[25] = arrayOfInt129;
      break;
    // Any other stage leaves the table null, and the check below turns that into an empty list.
    default:
      break;
    }
    // Advanced mode skips placement entirely, even for stages 1 to 5, so the list stays as emptied
    // above.
    if ((arrayOfInt == null) || (this.canvas.advancedMode))
      return;
    // Walks the table in its written order, so objects land in the list, and later on screen, in
    // table order.
    int j = 0;
    while (true)
    {
      if (j >= arrayOfInt.length)
        break;
      // Every table entry holds 1, so each placed object gets a value from
      // GraphicsUtil.randomInt(1, 3); whether 3 itself can come back is decided by that method.
      // Any other literal value in the third slot would be passed through unchanged.
      if (arrayOfInt[j][2] == 1)
        arrayOfInt[j][2] = GraphicsUtil.randomInt(1, 3);
      // Arguments follow the row order: x, y, then value. For example, stage 1 row 0 becomes new
      // GameObject(136, 116, r), with r the random value just stored.
      GameObject object = new GameObject(arrayOfInt[j][0], arrayOfInt[j][1], arrayOfInt[j][2]);
      // Appended directly rather than through add; both put the object at the end of the list.
      this.objects.addElement(object);
      j++;
    }
  }

  public final void paint(Graphics g)
  {
    // i advances only past objects that were drawn. Removing an element shifts the rest down one
    // slot, so the same index is checked again.
    int i = 0;
    while (true)
    {
      if (i >= this.objects.size())
        return;
      GameObject object = (GameObject)this.objects.elementAt(i);
      // Trace with [A live, B dead, C live]: at i = 0 A is drawn; at i = 1 B is removed and C
      // moves to index 1 and is drawn there; then i = 2 equals the size and the method returns.
      // Dead objects are dropped only when paint runs, so a writeTo before the next paint still
      // includes them.
      if (!object.alive)
        this.objects.removeElementAt(i);
      else
      {
        // Drawing follows list order, so where objects overlap, the later one in the list is
        // painted over the earlier one.
        object.draw(g);
        i++;
      }
    }
  }

  /**
   * Appends with no duplicate or null check. Adding the same object twice makes it saved and drawn
   * twice, and a null element fails at the method call in paint or writeTo.
   */
  public final void add(GameObject object)
  {
    this.objects.addElement(object);
  }
}
