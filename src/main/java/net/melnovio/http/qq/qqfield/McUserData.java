/*
 * Maps a total to two small factors, each 1 for any value outside the listed cases.
 */
package net.melnovio.http.qq.qqfield;

public class McUserData
{
    /**
     * Gives 2 for 4 or 5, 3 for 6 or 7, and 4 for 8, so a total of 6 gives 3.
     */
    public static int GetX(int Total)
    {
        int xishu = 1;
        switch (Total)
        {
            case 5:
            case 4:
                xishu = 2;
                break;
            case 7:
            case 6:
                xishu = 3;
                break;
            case 8:
                xishu = 4;
                break;
        }
        return xishu;
    }

    /**
     * Gives 2 for 3 or 4, 3 for 5 or 6, and 4 for 7 or 8, so a total of 6 gives 3 here as well.
     */
    public static int GetY(int Total)
    {
        int xishu = 1;
        switch (Total)
        {
            case 3:
            case 4:
                xishu = 2;
                break;
            case 5:
            case 6:
                xishu = 3;
                break;
            case 7:
            case 8:
                xishu = 4;
                break;
        }
        return xishu;
    }
}
