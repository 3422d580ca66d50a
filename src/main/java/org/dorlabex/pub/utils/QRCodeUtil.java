/*
 * Encodes a string into a square QR image with ZXing, optionally overlays a centred logo, and
 * writes the result as a PNG. It can also decode the text back from an image file. createQR builds
 * the bit matrix, and toBufferedImage paints it into ARGB pixels. createQRFileLogo then draws the
 * logo onto that image before FileUtil supplies the target file. parseQrcode runs the reverse path
 * through a luminance source, a hybrid binarizer and MultiFormatReader, using UTF-8 in both
 * directions.
 */
package org.dorlabex.pub.utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * 二维码工具类
 *
 */
public class QRCodeUtil {
	protected static Logger LOG = LoggerFactory.getLogger(QRCodeUtil.class);
	
	private static final String CHARSET = "UTF-8";
	
	//二维码最小边长
	private static final int SIZE_MIN=20;
	// 定义二维码的颜色 
	private static final int BLACK = 0xFF000000;     
	private static final int WHITE = 0xFFFFFFFF;

	
    //二维码没图标
    public static boolean createQRFile(String dir, String qrName, String param, int len) throws IOException, WriterException {
    	
		BufferedImage image = createQR(param, len);  
        
        File file = FileUtil.createFile(dir, qrName, "png");
        // The boolean is ImageIO.write's result, which is false if no writer handles png.
        return ImageIO.write(image, "png", file);  
    }

	
    //二维码带图标
    public static boolean createQRFileLogo(String dir, String qrName, String logoPath, String param, int len) throws IOException, WriterException  {   	  	
    	BufferedImage image = createQR(param, len); 
        
        // The logo is drawn on the finished image, so a missing logo file still yields a plain
        // code written to disk.
        insertLogo(len, image, logoPath);
        File file = FileUtil.createFile(dir, qrName, "png");
        return ImageIO.write(image, "png", file);  
    }
    
    public static BufferedImage createQR(String param, int len) throws WriterException {
    	// Sizes below 20 pixels are raised to 20, so a request of 5 encodes at 20x20.
    	if(len < SIZE_MIN)
    		len = SIZE_MIN;
    	Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
    	
        hints.put(EncodeHintType.CHARACTER_SET,CHARSET);  //字符集
        // The highest correction level lets a reader recover modules hidden by an overlaid logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);   //纠错等级L:7%、M:15%、Q:25%、(H):30%
        hints.put(EncodeHintType.MARGIN, 0);						//边框留白大小 0-4, 默认4
        
        BitMatrix bitMatrix = new MultiFormatWriter().encode(param, BarcodeFormat.QR_CODE, len, len, hints);  //生产二维码矩阵图
        return toBufferedImage(bitMatrix);
    }
    
    private static BufferedImage toBufferedImage(BitMatrix matrix) {  
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // The image takes the matrix's own size, not len. Each set bit becomes opaque black and
        // every other pixel opaque white.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < width; x++) {  
            for (int y = 0; y < height; y++) {  
                image.setRGB(x, y, matrix.get(x, y)?BLACK:WHITE);  
            }  
        }  
        
        return image;  
    }  

    // 插入LOGO  
    private static void insertLogo(int qrSize, BufferedImage image, String logoPath) throws IOException {  
    	File file = new File(logoPath);
    	if (!file.exists()) {
            System.err.println(logoPath + "   该文件不存在！");  
            LOG.error(logoPath + "   该文件不存在！");
            return;  
        }  
    	
        int imgWith = image.getWidth();
        int imgHeight = image.getHeight();    
        Image logo = ImageIO.read(new File(logoPath));   
        // 插入图片  
        int logoWidth = logo.getWidth(null)>imgWith*2/10 ? imgWith*2/10 : logo.getWidth(null);   
        int logoHeight = logo.getHeight(null)>imgHeight*2/10 ? imgHeight*2/10 : logo.getHeight(null);    
        int x = (imgWith - logoWidth)/2;  
        // Both offsets centre the logo using the image width, which equals the height for the
        // square images createQR requests: (200-40)/2 = 80 and (200-30)/2 = 85.
        int y = (imgWith - logoHeight)/2;  
        Graphics2D gs = image.createGraphics();  
        gs.setBackground(Color.WHITE);  
        gs.setColor(Color.BLUE);
        gs.drawImage(logo, x, y, logoWidth, logoHeight, null);  
        gs.dispose();  
        image.flush();   
    }  
    
    
    public static String parseQrcode(String filePath){
    	String info = null;
		try {  
		    MultiFormatReader formatReader = new MultiFormatReader();  
		    File file = new File(filePath);  
		    if (!file.exists()) {
                System.err.println(filePath + "   该文件不存在！");
                LOG.error(filePath + "   该文件不存在！");
                return null;
            }

		    // Any failure, including an unreadable image or no code found, is caught and logged,
		    // leaving info null.
		    BufferedImage image = ImageIO.read(file);  
		  
		    LuminanceSource source = new BufferedImageLuminanceSource(image);  
		    Binarizer binarizer = new HybridBinarizer(source);  
		    BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);  
		  
		    Map<DecodeHintType,String> hints = new HashMap<DecodeHintType,String>();  
		    hints.put(DecodeHintType.CHARACTER_SET, CHARSET);  
		  
		    Result result = formatReader.decode(binaryBitmap,hints);
            LOG.info("文件" + filePath + "result = " + result.toString());
            LOG.info("文件" + filePath + "resultFormat = " + result.getBarcodeFormat());
            LOG.info("文件" + filePath + "resultText = " + result.getText());
            info = result.getText();
		} catch (Exception e) {
			LOG.error("parseQrcode", e);
	        e.printStackTrace();
	    }
		return info;
    }
    
    
    public static void main(String[] args) throws IOException, WriterException {
	    QRCodeUtil.createQRFile("d://", "222", "2222", 200);
	}   
	

}
