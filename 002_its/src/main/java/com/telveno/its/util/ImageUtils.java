/*
 * Renders a 512x512 PNG that shows the movements of a signal stage, and returns it as MIME Base64
 * text. createStageImage paints the background and maps each branch key to a rotation angle. It
 * then calls drawLightGroup once per movement code on that branch. drawLightGroup rotates the
 * shared Graphics2D about the image centre and fills one polygon laid out near the right edge. It
 * then undoes the rotation, so every call starts from the same transform. main builds a sample map
 * and prints the result as a data URI.
 */
package com.telveno.its.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.springframework.util.Assert;

import java.util.Base64;

public class ImageUtils {
    /**
     * All sizes are in pixels, in the unrotated frame where every shape sits near the right edge;
     * the shapes are rotated into place afterwards.
     */
    private static final int LINEWIDTH = 12;        // 路口转向灯带宽度
    private static final int LINELENGTH = 80;       // 路口直行灯带长度
    private static final int ARROWWIDTH = 24;       // 路口转向箭头灯带宽度
    private static final int ARROWLENGTH = 50;      // 路口直行箭头灯带长度
    private static final int TURNARROWLENGTH = 30;  // 转向箭头屈曲部分长度
    private static final int TURNOFFSET = 15;       // 转向箭头屈曲部分宽度
    private static final int TURNCORNERWIDTH = 20;  // 箭头尖部宽度
    private static final int CROSSWALKLENGTH = 200;  // 人行横道灯长度
    /**
     * One shared encoder used for every image: MIME style, with lines of 76 characters separated
     * by "\n".
     */
    private static Base64.Encoder encoder = Base64.getMimeEncoder(76, "\n".getBytes());

    /**
     * Draws one shape for light type dzlx and movement fxfx, rotated branchAngle degrees about
     * (256,256). Only dzlx "1" with fxfx "1", "2" or "3", and dzlx "3" with any fxfx, draw
     * anything; other codes leave the image unchanged. A null dzlx throws NullPointerException
     * from equals, as does a null fxfx when dzlx is "1".
     */
    private static void drawLightGroup(Graphics2D g, String dzlx, String fxfx, int branchAngle) {
        // These points are created anew on every call, so the translate steps below can move them
        // in place without affecting later calls.
        Point straightStartPoint = new Point(460, 200);
        Point turnLeftStartPoint = new Point(460, 260);
        Point turnRightStartPoint = new Point(460, 140);
        Point crossWalkCenter = new Point(480, 256);

        g.rotate((Math.PI / 180) * branchAngle, 256, 256);

        if (dzlx.equals("1")) {
            // 机动车灯
            // 绘制直行灯
            if (fxfx.equals("1")) {
                Polygon straightPolygon = new Polygon();
                Point point = straightStartPoint;
                // Traced from (460,200), the outline visits (460,194), (380,194), (380,188), the
                // tip (330,200), (380,212), (380,206) and (460,206). That gives a 12-pixel bar
                // from x 380 to 460 with a 24-pixel head pointing toward smaller x.
                point.translate(0, -(LINEWIDTH / 2));
                straightPolygon.addPoint(point.x, point.y);
                point.translate(-LINELENGTH, 0);
                straightPolygon.addPoint(point.x, point.y);
                point.translate(0, -(LINEWIDTH / 2));
                straightPolygon.addPoint(point.x, point.y);
                point.translate(-ARROWLENGTH, ARROWWIDTH / 2);
                straightPolygon.addPoint(point.x, point.y);
                point.translate(ARROWLENGTH, ARROWWIDTH / 2);
                straightPolygon.addPoint(point.x, point.y);
                point.translate(0, -(LINEWIDTH / 2));
                straightPolygon.addPoint(point.x, point.y);
                point.translate(LINELENGTH, 0);
                straightPolygon.addPoint(point.x, point.y);
                g.fillPolygon(straightPolygon);
            }
            // 绘制左转
            if (fxfx.equals("2")) {
                Polygon turnLeftPolygon = new Polygon();
                Point point = turnLeftStartPoint;
                // From (460,260) the outline visits (460,254), (395,254), (380,269), (400,269),
                // the tip (370,281), (340,269), (360,269), (387,242) and then (460,242). The
                // 12-pixel band runs between y 242 and 254, and the head bends toward larger y.
                point.translate(0, -LINEWIDTH / 2);
                turnLeftPolygon.addPoint(point.x, point.y);
                point.translate(-(LINELENGTH - TURNOFFSET), 0);
                turnLeftPolygon.addPoint(point.x, point.y);
                point.translate(-TURNOFFSET, TURNOFFSET);
                turnLeftPolygon.addPoint(point.x, point.y);
                point.translate(TURNCORNERWIDTH, 0);
                turnLeftPolygon.addPoint(point.x, point.y);
                point.translate(-TURNARROWLENGTH, ARROWWIDTH / 2);
                turnLeftPolygon.addPoint(point.x, point.y);
                point.translate(-TURNARROWLENGTH, -ARROWWIDTH / 2);
                turnLeftPolygon.addPoint(point.x, point.y);
                point.translate(TURNCORNERWIDTH, 0);
                turnLeftPolygon.addPoint(point.x, point.y);
                point.translate(TURNOFFSET + LINEWIDTH, -(TURNOFFSET + LINEWIDTH));
                turnLeftPolygon.addPoint(point.x, point.y);
                // 回到起点所在的横坐标
                point.translate(73, 0);
                turnLeftPolygon.addPoint(point.x, point.y);
                g.fillPolygon(turnLeftPolygon);
            }
            // 绘制右转
            if (fxfx.equals("3")) {
                Polygon turnRightPolygon = new Polygon();
                Point point = turnRightStartPoint;
                // Mirror image of the left turn about y 200. It visits (460,146), (395,146),
                // (380,131), (400,131), the tip (370,119), (340,131), (360,131), (387,158) and
                // (460,158), so the band is y 146 to 158 and the head bends toward smaller y.
                point.translate(0, LINEWIDTH / 2);
                turnRightPolygon.addPoint(point.x, point.y);
                point.translate(-(LINELENGTH - TURNOFFSET), 0);
                turnRightPolygon.addPoint(point.x, point.y);
                point.translate(-TURNOFFSET, -TURNOFFSET);
                turnRightPolygon.addPoint(point.x, point.y);
                point.translate(TURNCORNERWIDTH, 0);
                turnRightPolygon.addPoint(point.x, point.y);
                point.translate(-TURNARROWLENGTH, -(ARROWWIDTH / 2));
                turnRightPolygon.addPoint(point.x, point.y);
                point.translate(-TURNARROWLENGTH, ARROWWIDTH / 2);
                turnRightPolygon.addPoint(point.x, point.y);
                point.translate(TURNCORNERWIDTH, 0);
                turnRightPolygon.addPoint(point.x, point.y);
                point.translate(TURNOFFSET + LINEWIDTH, TURNOFFSET + LINEWIDTH);
                turnRightPolygon.addPoint(point.x, point.y);
                // 回到起点所在的横坐标
                point.translate(73, 0);
                turnRightPolygon.addPoint(point.x, point.y);
                g.fillPolygon(turnRightPolygon);
            }
        } else if (dzlx.equals("3")) {
            // 绘制人行灯
            Polygon crossWalkPolygon = new Polygon();
            Point point = crossWalkCenter;
            // From centre (480,256) the corners are (486,156), (474,156), (474,356) and (486,356):
            // a 12 by 200 bar centred on that point.
            point.translate(LINEWIDTH / 2, -CROSSWALKLENGTH / 2);
            crossWalkPolygon.addPoint(point.x, point.y);
            point.translate(-LINEWIDTH, 0);
            crossWalkPolygon.addPoint(point.x, point.y);
            point.translate(0, CROSSWALKLENGTH);
            crossWalkPolygon.addPoint(point.x, point.y);
            point.translate(LINEWIDTH, 0);
            crossWalkPolygon.addPoint(point.x, point.y);
            g.fillPolygon(crossWalkPolygon);
        }

        // createStageImage reuses one Graphics2D for all calls, so the rotation must be undone
        // here; otherwise the angles of successive calls would add up.
        g.rotate(-(Math.PI / 180) * branchAngle, 256, 256);
    }

    /**
     * Draws every movement listed in dirMap and returns the PNG as Base64 text, or an empty string
     * if ImageIO.write throws IOException. An empty map gives just the background. A key other
     * than "1" to "4" fails the assertion with IllegalArgumentException, and no image is returned.
     */
    public static String createStageImage(Map<String, List<String>> dirMap) {
        // The middle of this 512x512 image, (256,256), is the centre that drawLightGroup rotates
        // about.
        BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g = (Graphics2D) image.getGraphics();
        // The background is painted first; after that the colour stays the same for every shape,
        // so the map's iteration order does not change the picture.
        g.setColor(new Color(0xFF3C475D));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0xFF57DA57));
        // Antialiasing smooths the slanted edges of the arrow heads and the rotated shapes.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        for (Map.Entry<String, List<String>> entry : dirMap.entrySet()) {
            // -1 marks a key that no case matched; the assertion below rejects it.
            int branchAngle = -1;

            // Positive angles turn clockwise on screen because y points down. So "2" keeps shapes
            // on the right, "3" moves them to the bottom, "4" to the left and "1" to the top.
            switch (entry.getKey()) {
                case "1":
                    branchAngle = 270;
                    break;
                case "2":
                    branchAngle = 0;
                    break;
                case "3":
                    branchAngle = 90;
                    break;
                case "4":
                    branchAngle = 180;
                    break;
            }

            Assert.isTrue(branchAngle >= 0, "dir方问错误");

            for (String fxfx : entry.getValue()) {
                // Every movement is drawn with light type "1", so fxfx alone chooses straight,
                // left or right.
                String dzlx = "1";

                drawLightGroup(g, dzlx, fxfx, branchAngle);
            }
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", baos);
            byte[] bytes = baos.toByteArray();
            // The MIME encoder breaks the text with "\n" every 76 characters; those line breaks are
            // kept.
            return encoder.encodeToString(bytes).trim();
        } catch (IOException ioe) {
            return "";
        }
    }

    /**
     * Sample input: branch "1" gets a straight and a left turn, "2" a left turn and "3" a
     * straight; the printed line opens directly as a data URI.
     */
    public static void main(String[] args) {
        Map<String, List<String>> map = new HashMap<>();
        map.put("1", Arrays.asList("1", "2"));
        map.put("2", Arrays.asList("2"));
        map.put("3", Arrays.asList("1"));

        String base64 = ImageUtils.createStageImage(map);

        System.out.println("data:image/png;base64," + base64);
    }
}
