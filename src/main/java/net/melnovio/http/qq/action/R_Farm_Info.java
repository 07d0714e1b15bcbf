/*
 * Runs one automated pass over the user's own farm. The pass can refresh the profile, then
 * harvests ripe plots, clears withered ones, counts empty plots by soil type, buys and plants the
 * configured seeds, hands help work to Main, and finally sets when the next pass is due. Every
 * server call goes through AddNcHttpInfo, which appends a timestamp and a key derived from it,
 * sends the request with the shared cookies and then empties the request. State is shared through
 * statics in Main and BaseData, and the farmland array in Main.info is updated in place. Failed
 * calls are retried by recursion with a counter that drops by one.
 */
package net.melnovio.http.qq.action;

import net.draberex.BaseData;
import net.draberex.Data_QQfarm_Setup;
import net.draberex.MyGrade;
import net.melnovio.Main;
import net.melnovio.crops.CropInfo;
import net.melnovio.http.qq.MyMd5;
import net.melnovio.http.qq.NcAppUrl;
import net.melnovio.http.qq.qqfarm.BaseUserInfo;
import net.melnovio.http.qq.qqfarm.BuySeedResult;
import net.melnovio.http.qq.qqfarm.FarmlandStatus;
import net.melnovio.http.qq.qqfarm.HarvestResult;
import net.melnovio.http.qq.qqfarm.HarvestResultColloction;
import net.melnovio.http.qq.qqfarm.ItemCollection;
import net.melnovio.http.qq.qqfarm.LevelUp;
import net.melnovio.http.qq.qqfarm.PlantingResult;
import net.melnovio.http.qq.qqfarm.ScarifyResult;
import net.melnovio.http.qq.qqfarm.UserInfo;
import net.jalriro.AppHttpResponse;
import net.jalriro.RequestArgs;

/**
 * Runnable so that a pass can run on its own thread; the constructor flag decides whether that
 * pass first reloads the profile.
 */
public class R_Farm_Info implements Runnable {
    private Main mainInfo;
    /**
     * Sun* counters hold the seeds on hand for each soil type. BuySeed reloads them from the bag,
     * a purchase adds to them and each successful planting takes one away. They are static, so
     * every instance shares them across passes.
     */
    static int SunRadCount = 0;
    static int SunBLACKCount = 0;
    static int SunCommonCount = 0;
    static int SunGoldCount = 0;
    /**
     * Add* counters hold the number of empty plots per soil type. GetSeedInfo zeroes and recounts
     * them on every pass, and BuySeed and Seed read them.
     */
    static int AddRadCount = 0;
    static int AddBLACKCount = 0;
    static int AddCommonCount = 0;
    static int AddGoldCount = 0;
    /**
     * Static, so constructing a new instance overwrites the flag for all instances. QqFarmAction
     * clears it, so the profile reloads at most once per request.
     */
    private static boolean isAddInfo = false;
    AppHttpResponse appHttpRespons = new AppHttpResponse();

    public R_Farm_Info(Main main, boolean AddInfo) {
        mainInfo = main;
        isAddInfo = AddInfo;
    }

    @Override
    public void run() {
        QqFarmAction();
    }

    /**
     * Sends up to count + 1 requests; for example, count 2 tries with 2, 1 and then 0. Only
     * transport errors are retried. A nonzero ecode from the server is just logged, and Main.info
     * is left as it was.
     */
    public void AddFarm(int count) {
        RequestArgs task = NcAppUrl.UserInfo();
        task.AddGetArgs(BaseData.G_tk);
        task.AddPostArgs(BaseData.GetUserId());
        task.AddPostArgs(BaseData.qq);

        // The timestamp and key are appended after the user id and qq, so the post order is id,
        // qq, time, key.
        AddNcHttpInfo(task);

        if (task.getIsError()) {
            NcErrorLog(task.getResString());
            if (count >= 1) {
                SetNcCount(count);
                AddFarm(count - 1);
            }
        } else {
            UserInfo info = new UserInfo(task.getResString());
            if (info.ecode() != 0) {
                NcLog("获取农场个人信息出错：" + info.direction());
            } else {
                // Later steps in this pass read their farmland array from the new Main.info.
                Main.info = null;
                Main.info = info;
                NcLog("获取农场个人信息成功！");
                NcLog("等级：" + MyGrade.GetGrade(Main.info.exp()) + " 金钱:" + Main.info.Get_user().money());
            }
        }
    }

    /**
     * The order matters. Harvesting and clearing run first: clearing sets the seed id to "0", so
     * those plots count as empty for GetSeedInfo and Seed. SetTime runs last so that it sees the
     * plots just planted.
     */
    public void QqFarmAction() {
        if (isAddInfo) {// 是不是获取农场个人信息
            isAddInfo = false;
            AddFarm(Main.MaxCount);
        }
        // Needs Main.info to be set already. A failed AddFarm leaves the earlier profile in place.
        HarvestSelf(Main.info.Get_farmlandStatus().farmlandStatus);// 检测自己农场收获
        Scarify(Main.info.Get_farmlandStatus().farmlandStatus);// 检测自己农场铲除
        GetSeedInfo(Main.info.Get_farmlandStatus().farmlandStatus, Main.MaxCount);// 获取空土地数量
        BuySeed(Main.info.Get_farmlandStatus().farmlandStatus);// 购买种子(除了购买也有种植的方法)
        GetFarmHelp(Main.info.Get_user(), Main.info, true);
        SetTime(Main.info.Get_farmlandStatus().farmlandStatus);

        // Sleep mode 1 is passed to Main only here, at the end of a pass; the other sleeps use
        // mode 0.
        SetSleep(50, 1);
    }

    /**
     * Picks the next check time: the earliest future harvest among growing plots, capped at 45
     * minutes from now. For example, a one-hour crop planted just now would be ready in 60
     * minutes, so the 45-minute cap stays. A crop due in 20 minutes brings the next check down to
     * that time.
     */
    void SetTime(FarmlandStatus[] farmlands) {
        // 6 = 成熟, 7 = 枯萎
        synchronized (BaseData.Nc_Lock) {
            if (farmlands != null) {
                CropInfo c = null;
                long tmpTime = System.currentTimeMillis() + 1000 * 60 * 45;
                long sysTime = System.currentTimeMillis();
                for (FarmlandStatus f : farmlands) {
                    // Ripe and withered plots are left to HarvestSelf and Scarify, so they add no
                    // wait time.
                    if (f.土地状态() == 6 || f.土地状态() == 7) {
                        continue;
                    }
                    try {
                        // Any exception from the lookup is swallowed.
                        c = BaseData.allCrops.get(f.种子编号());
                    } catch (Exception ex) {
                    }

                    // A plot whose seed id has no crop entry adds no time.
                    if (c == null) {
                        continue;
                    }
                    // 成熟时间
                    int tmp = c.getTime() * 3600;
                    // Bitmap 2 is the soil that GetSeedInfo counts as black; crops there ripen in
                    // 80% of the time. Multiplying before dividing keeps the integer result exact,
                    // so a 10-hour crop takes 28800 s.
                    if (f.bitmap() == 2) {
                        tmp = c.getTime() * 3600 * 8 / 10;
                    }

                    // Seed stores the planting time minus Main.serverTime, so adding serverTime
                    // back gives local epoch seconds. The 1000L forces long multiplication when
                    // converting to milliseconds.
                    long harvest = (f.种植时间() + tmp + Main.serverTime) * 1000L;
                    // Harvest times already past are ignored. Otherwise only an earlier future
                    // time replaces the current minimum.
                    if (tmpTime > harvest && sysTime < harvest) {
                        tmpTime = harvest;
                    }
                }

                Main.Nc_Zj_Time = tmpTime;
            } else {
                // With no farmland data the pass simply waits the default 45 minutes.
                Main.Nc_Zj_Time = System.currentTimeMillis() + 1000 * 60 * 45;
            }
        }
    }

    void GetFarmHelp(BaseUserInfo buser, UserInfo user, boolean IsQzone) {
        mainInfo.GetFarmHelp(buser, user, IsQzone);
    }

    /**
     * A plot is empty when its seed id is "0". The gold flag is checked first; otherwise bitmap 0
     * means common, 1 red and 2 black, and any other value counts as common. For example, three
     * empty red plots with SunRadCount at 0 trigger a bag fetch.
     */
    void GetSeedInfo(FarmlandStatus[] farmlands, int count) {
        // 统计各类空土地数量
        synchronized (BaseData.Nc_Lock) {
            AddRadCount = 0;
            AddBLACKCount = 0;
            AddCommonCount = 0;
            AddGoldCount = 0;
            for (FarmlandStatus fs : farmlands) {
                if (fs.种子编号().equals("0")) {
                    if (fs.isGoldLand() == 1) {
                        AddGoldCount++;
                    } else {// 普通土地
                        if (fs.bitmap() == 0) {
                            AddCommonCount++;
                        } else if (fs.bitmap() == 1) {
                            AddRadCount++;
                        } else if (fs.bitmap() == 2) {
                            AddBLACKCount++;
                        } else {
                            AddCommonCount++;
                        }
                    }

                }
            }
        }
        // 如果预置变量为空的话，就重新获取一下背包种子信息
        if (((AddRadCount == 0) && (AddBLACKCount == 0) && (AddGoldCount == 0) && (AddCommonCount == 0))
                || ((SunRadCount > 0) && (SunBLACKCount > 0) && (SunGoldCount > 0) && (SunCommonCount > 0))) {
            return;// 不需要获取背包信息
        }
        // The request and each retry get fresh post args, because AddNcHttpInfo empties the task
        // after sending.
        NcLog("获取背包数据中...");
        SetSleep();
        RequestArgs task = NcAppUrl.UserSeed();
        task.AddGetArgs(BaseData.G_tk);
        task.setPostArgs(new Object[]{BaseData.GetUserId(), BaseData.qq});
        AddNcHttpInfo(task);
        // Both transport errors and bag parse errors are retried up to count more times. Each
        // retry recounts the plots from the same array.
        if (task.getIsError()) {
            NcErrorLog(task.getResString());
            if (count >= 1) {
                SetNcCount(count);
                GetSeedInfo(farmlands, count - 1);
            }
        } else {
            ItemCollection item = new ItemCollection(task.getResString());
            if (item.IsError()) {
                NcLog("获取背包信息 失败！" + "消息:" + item.direction());
                if (count >= 1) {
                    SetNcCount(count);
                    GetSeedInfo(farmlands, count - 1);
                }
            } else {
                // BuySeed reads its seed counts from this object. If every attempt fails, the bag
                // stored on an earlier pass stays in use.
                BaseData.item = item;
                NcLog("获取背包信息成功！");
            }
        }
    }

    /**
     * For each soil type with a configured seed and empty plots, reloads its Sun* count from the
     * bag and buys only the shortfall. For example, 5 empty red plots with 2 red seeds in the bag
     * buys 3. An unset seed, or one missing from the crop table, only produces a message for that
     * type. Planting runs after all purchases.
     */
    void BuySeed(FarmlandStatus[] farmlands) {
        // These hold only the shortfall to buy for each soil type; they stay zero when the bag
        // already covers the empty plots.
        int BayRadCount = 0;
        int BayBLACKCount = 0;
        int BayCommonCount = 0;
        int BayGoldCount = 0;

        // The containsKey check guards the getName() call below. A seed that is set but unknown is
        // treated the same as no seed set.
        if (BaseData.allCrops.containsKey(Data_QQfarm_Setup.Common)) {
            if (AddCommonCount != 0) {
                SunCommonCount = BaseData.item.GetCount(Data_QQfarm_Setup.Common);
                NcLog("需要给普通土地播种背包里有:"
                        + BaseData.allCrops.get(Data_QQfarm_Setup.Common).getName()
                        + "(" + SunCommonCount + ")个");
                if (AddCommonCount > SunCommonCount) {
                    BayCommonCount = AddCommonCount - SunCommonCount;
                }
            }
        } else {
            if (AddCommonCount != 0) {
                ShowResult("当前普通土地无设置自动播种信息请先设置");
                NcLog("当前普通土地无设置自动播种信息请先设置");
            }
        }

        if (BaseData.allCrops.containsKey(Data_QQfarm_Setup.Red)) {
            if (AddRadCount != 0) {
                SunRadCount = BaseData.item.GetCount(Data_QQfarm_Setup.Red);
                NcLog("需要给红土地播种背包里有:"
                        + BaseData.allCrops.get(Data_QQfarm_Setup.Red).getName()
                        + "(" + SunRadCount + ")个");
                if (AddRadCount > SunRadCount) {
                    BayRadCount = AddRadCount - SunRadCount;
                }
            }
        } else {
            if (AddRadCount != 0) {
                ShowResult("当前红土地无设置自动播种信息请先设置");
                NcLog("当前红土地无设置自动播种信息请先设置");
            }
        }

        if (BaseData.allCrops.containsKey(Data_QQfarm_Setup.BLACK)) {
            if (AddBLACKCount != 0) {
                SunBLACKCount = BaseData.item.GetCount(Data_QQfarm_Setup.BLACK);
                NcLog("背包里有黑土地种子:"
                        + BaseData.allCrops.get(Data_QQfarm_Setup.BLACK).getName()
                        + "(" + SunBLACKCount + ")个");
                if (AddBLACKCount > SunBLACKCount) {
                    BayBLACKCount = AddBLACKCount - SunBLACKCount;
                }
            }
        } else {
            if (AddBLACKCount != 0) {
                ShowResult("当前黑土地无设置自动播种信息请先设置");
                NcLog("当前黑土地无设置自动播种信息请先设置");
            }
        }

        if (BaseData.allCrops.containsKey(Data_QQfarm_Setup.Gold)) {
            if (AddGoldCount != 0) {
                SunGoldCount = BaseData.item.GetCount(Data_QQfarm_Setup.Gold);
                NcLog("背包里有金土地种子:"
                        + BaseData.allCrops.get(Data_QQfarm_Setup.Gold).getName()
                        + "(" + SunGoldCount + ")个");
                if (AddGoldCount > SunGoldCount) {
                    BayGoldCount = AddGoldCount - SunGoldCount;
                }
            }
        } else {
            if (AddGoldCount != 0) {
                ShowResult("当前金土地无设置自动播种信息请先设置");
                NcLog("当前金土地无设置自动播种信息请先设置");
            }
        }

        // Purchases run in the order red, black, common, gold. An empty seed id is never sent.
        if (BayRadCount > 0) {
            if (!Data_QQfarm_Setup.Red.equals("")) {
                BuySeed(BayRadCount, Data_QQfarm_Setup.Red, Soil.Red,
                        Main.MaxCount);
            }
        }
        if (BayBLACKCount > 0) {
            if (!Data_QQfarm_Setup.BLACK.equals("")) {
                BuySeed(BayBLACKCount, Data_QQfarm_Setup.BLACK, Soil.BLACK,
                        Main.MaxCount);
            }
        }
        if (BayCommonCount > 0) {
            if (!Data_QQfarm_Setup.Common.equals("")) {
                BuySeed(BayCommonCount, Data_QQfarm_Setup.Common, Soil.Common,
                        Main.MaxCount);
            }
        }
        if (BayGoldCount > 0) {
            if (!Data_QQfarm_Setup.Gold.equals("")) {
                BuySeed(BayGoldCount, Data_QQfarm_Setup.Gold, Soil.Gold,
                        Main.MaxCount);
            }
        }

        Seed(farmlands);
    }

    /**
     * A missing Main instance makes the message a no-op rather than an exception.
     */
    private void ShowResult(String txt) {
        if (mainInfo != null) {
            mainInfo.ShowResult(txt);
        }
    }

    /**
     * A crop price of 0 means it cannot be bought, so only a message is shown. Otherwise the post
     * args are seed id, user id, amount and qq. Transport errors and nonzero ecodes are both
     * retried up to count more times.
     */
    void BuySeed(int AddCount, String Cid, Soil s, int count) {
        if (BaseData.allCrops.get(Cid).getJg() == 0) {
            ShowResult("系统不帮你买种子！商店里没有:"
                    + BaseData.allCrops.get(Cid).getName());
        } else {
            NcLog("请求购买...");
            SetSleep();
            RequestArgs task = NcAppUrl.BuySeed();
            task.AddGetArgs(BaseData.G_tk);
            task.setPostArgs(new Object[]{Cid, BaseData.GetUserId(), AddCount,
                    BaseData.qq});
            AddNcHttpInfo(task);
            if (task.getIsError()) {
                NcErrorLog(task.getResString());
                if (count >= 1) {
                    SetNcCount(count);
                    BuySeed(AddCount, Cid, s, count - 1);
                }
            } else {
                BuySeedResult bsr = new BuySeedResult(task.getResString());
                if (bsr.ecode() != 0) {
                    NcLog("购买种子发生错误 消息: " + bsr.direction());
                    if (count >= 1) {
                        SetNcCount(count);
                        BuySeed(AddCount, Cid, s, count - 1);
                    }
                } else {
                    // The amount logged and added below is bsr.num(), the count the server
                    // reports, not the AddCount that was requested.
                    NcLog("成功购买" + bsr.num() + "个"
                            + BaseData.allCrops.get(Cid).getName() + "种子"
                            + " 金钱-" + bsr.money());
                    synchronized (BaseData.Nc_Lock) {
                        // The returned money value is passed to the profile, and to the
                        // friend-side profile when Main.finfo is set.
                        Main.info.Get_user().money(bsr.money());
                        if (Main.finfo != null) {
                            Main.finfo.User().money(bsr.money());
                        }
                        // For example, 2 red seeds on hand plus 3 bought gives SunRadCount 5.
                        SetAddSoil(s, bsr.num());
                        NcLog("目前有准备给 " + GetSoil(s) + "有:"
                                + "(" + GetAddSoil(s) + ")个"
                                + BaseData.allCrops.get(Cid).getName() + "种子");
                    }
                }

            }
        }
    }

    /**
     * Returns the seeds-on-hand (Sun*) counter for a soil type. A null soil falls through to the
     * common counter.
     */
    public int GetAddSoil(Soil s) {
        return s == Soil.Gold ? SunGoldCount : s == Soil.Red ? SunRadCount
                : s == Soil.Common ? SunCommonCount
                        : s == Soil.BLACK ? SunBLACKCount : SunCommonCount;
    }

    /**
     * Adds purchased seeds to the matching Sun* counter; a null soil goes to common.
     */
    public void SetAddSoil(Soil s, int sum) {
        if (s == Soil.Gold) {
            SunGoldCount += sum;
        } else if (s == Soil.Red) {
            SunRadCount += sum;
        } else if (s == Soil.Common) {
            SunCommonCount += sum;
        } else if (s == Soil.BLACK) {
            SunBLACKCount += sum;
        } else {
            SunCommonCount += sum;
        }
    }

    /**
     * Gives the short label used in log lines; a null soil is labelled common.
     */
    public String GetSoil(Soil s) {
        return s == Soil.Gold ? "(金)" : s == Soil.Red ? "(红)"
                : s == Soil.Common ? "(普通)" : s == Soil.BLACK ? "(黑)"
                        : "(普通)";
    }

    /**
     * Takes one seed off the matching Sun* counter after a successful planting.
     */
    public void SetSoil(Soil s) {
        if (s == Soil.Gold) {
            SunGoldCount--;
        } else if (s == Soil.Red) {
            SunRadCount--;
        } else if (s == Soil.Common) {
            SunCommonCount--;
        } else if (s == Soil.BLACK) {
            SunBLACKCount--;
        } else {
            SunCommonCount--;
        }
    }

    /**
     * For each empty plot, this plants the seed configured for its soil type if GetSeedInfo found
     * any empty plot of that type. The Sun* stock is not checked here.
     */
    void Seed(FarmlandStatus[] farmlands) {
        // 空土地播种
        for (FarmlandStatus fs : farmlands) {

            if (fs.种子编号().equals("0")) {// 0=种子空闲状态
                if (fs.isGoldLand() == 1) {
                    if (AddGoldCount > 0) {
                        if (!Data_QQfarm_Setup.Gold.equals("")) {
                            Seed(fs, Data_QQfarm_Setup.Gold, Soil.Gold);
                        }
                    }
                } else {// 普通土地
                    if (fs.bitmap() == 0) {
                        if (AddCommonCount > 0) {
                            if (!Data_QQfarm_Setup.Common.equals("")) {
                                Seed(fs, Data_QQfarm_Setup.Common, Soil.Common);
                            }
                        }
                    } else if (fs.bitmap() == 1) {
                        if (AddRadCount > 0) {
                            if (!Data_QQfarm_Setup.Red.equals("")) {
                                Seed(fs, Data_QQfarm_Setup.Red, Soil.Red);
                            }
                        }

                    } else if (fs.bitmap() == 2) {
                        if (AddBLACKCount > 0) {
                            if (!Data_QQfarm_Setup.BLACK.equals("")) {
                                Seed(fs, Data_QQfarm_Setup.BLACK, Soil.BLACK);
                            }
                        }

                    } else {
                        if (AddCommonCount > 0) {
                            Seed(fs, Data_QQfarm_Setup.Common, Soil.Common);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the plot index minus one, so plot 1 goes as 0. A failure is not retried. On success
     * the local plot gets the seed, the planting time taken before the request (on the server's
     * clock) and state 1, so later steps in this pass treat it as growing.
     */
    private void Seed(FarmlandStatus fs, String _MySeed, Soil s) {
        // If the seed id is missing from the crop table, a message is logged and no request is
        // sent.
        if (BaseData.allCrops.get(_MySeed) == null) {
            NcLog("请重新设置" + GetSoil(s) + "土地种子,目前无种子：" + _MySeed);
        } else {
            String TmpSeed = BaseData.allCrops.get(_MySeed).getName();
            NcLog("请求给" + GetSoil(s) + "土地" + fs.FarmLandIndex + "播种" + TmpSeed);
            SetSleep();
            RequestArgs task = NcAppUrl.GetPlanting();
            task.AddGetArgs(BaseData.G_tk);
            long nowSeconds = System.currentTimeMillis() / 1000;
            task.setPostArgs(new Object[]{fs.FarmLandIndex - 1, _MySeed,
                    BaseData.GetUserId(), BaseData.GetUserId(), BaseData.qq});

            AddNcHttpInfo(task);
            if (task.getIsError()) {
                NcErrorLog(task.getResString());
            } else {
                PlantingResult pr = new PlantingResult(task.getResString());
                if (pr.ecode() != 0) {
                    NcLog("给" + GetSoil(s) + "土地" + fs.FarmLandIndex + "播种["
                            + TmpSeed + "]失败 消息:" + pr.direction());
                } else {
                    synchronized (BaseData.Nc_Lock) {
                        SetSoil(s);
                        NcLog("给" + GetSoil(s) + "土地" + fs.FarmLandIndex + "播种"
                                + TmpSeed + " 经验+" + pr.exp());
                        fs.Set_种子编号(_MySeed);
                        // The local seconds minus Main.serverTime are stored, matching the form
                        // SetTime turns back into local time.
                        fs.Set_种植时间(nowSeconds - Main.serverTime);
                        fs.Set_土地状态(1);
                        // The server's level-up data goes to Main while the lock is still held.
                        LevelUp(pr.levelUp());
                    }
                }
            }
            // There is a pause after every planting attempt, whether it succeeded or failed.
            SetSleep();
        }
    }

    public void SetSleep() {
        SetSleep(50);
    }

    /**
     * An interrupt ends the sleep early and is swallowed, which clears the thread's interrupt
     * status; Main is still told about the sleep.
     */
    public void SetSleep(int time, int sleepMode) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
        mainInfo.SetNcSleep(0, sleepMode);
    }

    /**
     * Reports the remaining retry count to Main before each retry.
     */
    private void SetNcCount(int count) {
        Main.SetNcCount(count);
    }

    public void SetSleep(int time) {
        SetSleep(time, 0);
    }

    /**
     * Each withered plot is cleared with its own request and its own retry budget.
     */
    void Scarify(FarmlandStatus[] farmlands) {
        for (FarmlandStatus fs : farmlands) {
            if (fs.土地状态() == 7) {// 枯萎
                Scarify(fs, Main.MaxCount);
            }
        }

    }

    void Scarify(FarmlandStatus fs, int count) {
        NcLog("请求铲除自己土地" + fs.FarmLandIndex + "...");
        SetSleep();
        RequestArgs task = NcAppUrl.Scarify();
        task.AddGetArgs(BaseData.G_tk);
        // The post args are the 0-based plot index and the constant 7, followed by ids and qq.
        task.setPostArgs(new Object[]{fs.FarmLandIndex - 1, 7, BaseData.GetUserId(),
                BaseData.GetUserId(), BaseData.qq});
        AddNcHttpInfo(task);
        if (task.getIsError()) {
            NcErrorLog(task.getResString());
            if (count >= 1) {
                SetNcCount(count);
                Scarify(fs, count - 1);
                // Returning after a retry skips this call's closing sleep, so each chain sleeps
                // once at the end.
                return;
            }
        } else {
            ScarifyResult sr = new ScarifyResult(task.getResString());
            try {
                if (sr.ecode() != 0) {
                    NcLog("铲除自己土地" + fs.FarmLandIndex + "失败 消息:" + sr.direction());
                    if (count >= 1) {
                        SetNcCount(count);
                        Scarify(fs, count - 1);
                        return;
                    }
                } else {
                    NcLog("铲除自己土地" + fs.FarmLandIndex + " 经验+" + sr.exp());
                    synchronized (BaseData.Nc_Lock) {
                        // Only the seed id is reset to "0"; the plot state stays 7. GetSeedInfo
                        // and Seed will still treat the plot as empty, and SetTime skips it.
                        fs.Set_种子编号("0");
                    }
                    LevelUp(sr.levelUp());
                }
            } catch (Exception ex) {
                NcLog("铲除自己土地出错" + ex.toString());
            }
        }
        SetSleep();
    }

    private void LevelUp(LevelUp lu) {
        Main.LevelUp(lu);
    }

    /**
     * Appends the current epoch seconds and a key from MyMd5.GetKey as the last two post args,
     * then sends the request with BaseData.Cookies. The caller reads the outcome from
     * task.getIsError() and task.getResString().
     */
    public void AddNcHttpInfo(RequestArgs task) {
        long nowSeconds = System.currentTimeMillis() / 1000;
        String Key = MyMd5.GetKey(nowSeconds);
        task.AddPostArgs(nowSeconds);
        task.AddPostArgs(Key);
        appHttpRespons.getNetTxt(BaseData.Cookies, task);
        // The args are emptied after sending, so a retry must build them again; every retry path
        // does this by calling its method afresh.
        task.clearGetArgs();
        task.clearPostArgs();
        // Every request is followed by a 300 ms pause, on top of the callers' own sleeps.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Collects all ripe plots into a single request. For example, if positions 0 and 3 are ripe,
     * the request list is "0,3" and the log list is "1,4,". Only the request list has its trailing
     * comma removed.
     */
    public void HarvestSelf(FarmlandStatus[] farmland) {

        String landid = "";
        String landidLog = "";
        // Uses the array position as the plot index, not FarmLandIndex.
        for (int i = 0; i < farmland.length; i++) {
            if (farmland[i].土地状态() == 6) {// 已经成熟
                landid += i + ",";
                landidLog += (i + 1) + ",";
            }
        }

        if (!landid.equals("")) {
            landid = landid.substring(0, landid.length() - 1);
            HarvestSelf(landid, landidLog, Main.MaxCount);
        }
    }

    private void NcLog(String txt) {
        Main.NcLog(txt);
    }

    /**
     * Soil types that select which configured seed and which counters apply.
     */
    public enum Soil {
        Gold, Common, Red, BLACK
    }

    /**
     * Retries on a transport error or when the response has no harvest list. Each result is then
     * handled on its own: a nonzero ecode is only logged, and a successful result updates that
     * plot from the returned status.
     */
    private void HarvestSelf(String landids, String landidLog, int count) {
        NcLog("请求收获自己土地" + landidLog + "上的作物...");
        SetSleep();

        RequestArgs task = NcAppUrl.Harvest();
        task.AddGetArgs(BaseData.G_tk);
        task.setPostArgs(new Object[]{landids, BaseData.GetUserId(), BaseData.NameQzone(),
                BaseData.GetUserId(), BaseData.NameQzone()});
        AddNcHttpInfo(task);
        if (task.getIsError()) {
            NcErrorLog(task.getResString());
            if (count >= 1) {
                SetNcCount(count);
                HarvestSelf(landids, landidLog, count - 1);
                return;
            }
        } else {
            HarvestResultColloction hrc = new HarvestResultColloction(
                    task.getResString());
            if (hrc.harvest != null) {
                for (HarvestResult hr : hrc.harvest) {
                    if (hr.ecode() != 0) {
                        NcLog("收获自己的作物失败 消息：" + hr.direction());
                    } else {
                        int Money = 0;
                        if (hr.status() == null) {
                            NcLog("收获自己的作物失败 消息：" + hr.direction());
                            SetSleep();
                            // A result without status stops the loop, so any remaining results go
                            // unprocessed. The closing sleep and the completion message still run.
                            break;
                        }
                        // Falls back to the raw crop id when the crop table has no name for it.
                        String cropName = "未知ID=" + hr.status().cId();
                        if (BaseData.allCrops.containsKey(hr.status()
                                .cId())) {
                            cropName = BaseData.allCrops.get(hr.status().cId())
                                    .getName();
                        }

                        NcLog("收获自己土地"
                                + (hr.farmlandIndex() + 1)
                                + "获取<font color='" + Main.color_txt + "'>["
                                + cropName + "]</font>" + hr.harvest() + "个"
                                + " 经验+" + hr.exp() + " 金钱+" + Money);

                        synchronized (BaseData.Nc_Lock) {
                            // An index of -1 would fall outside the array, so that result is not
                            // applied.
                            if (hr.farmlandIndex() != -1 && hr.status() != null) {
                                Main.info.Get_farmlandStatus().farmlandStatus[hr
                                        .farmlandIndex()]
                                        .UpdateFarmLandStatus(hr.status());
                                Main.LevelUp(hr.levelUp());
                            }
                        }
                    }
                }
            } else {
                if (count >= 1) {
                    SetNcCount(count);
                    HarvestSelf(landids, landidLog, count - 1);
                    return;
                }
            }
        }
        SetSleep();
        NcLog("收获自己的作物完成 ！");
    }

    private void NcErrorLog(String txt) {
        Main.NcErrorLog(txt);
    }
}
