/* Stand-in for the payment cashier runtime's template store: one JSON file per template id in the app's files. */
package com.alipay.android.app.ctemplate.storage;

import android.content.Context;
import android.content.res.Resources;

import com.alibaba.fastjson.JSON;
import com.alipay.android.app.ctemplate.model.Template;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

public class TemplateStorage {
    private final File mDir;

    public TemplateStorage(Context context) {
        mDir = new File(context.getFilesDir(), "msp_templates");
    }

    private File file(String tplId) {
        return new File(mDir, tplId.replaceAll("[^A-Za-z0-9@._-]", "_") + ".json");
    }

    public Template getTemplate(String tplId, Resources res) {
        File f = file(tplId);
        if (!f.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(f);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return JSON.parseObject(out.toString("UTF-8"), Template.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean saveTemplate(Template template) {
        try {
            mDir.mkdirs();
            FileOutputStream out = new FileOutputStream(file(template.tplId));
            try {
                out.write(JSON.toJSONString(template).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
