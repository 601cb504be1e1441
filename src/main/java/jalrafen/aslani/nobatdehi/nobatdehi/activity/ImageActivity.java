/*
 * Picks one image through the system chooser, decodes it, recompresses it as WEBP at quality 80
 * and keeps it base64 encoded in the image field, showing it as a preview. The upload button posts
 * that string to AppConfig.URL_upLoadServer with a file name built from the stored user's uid plus
 * ".WEBP". A progress dialog the user cannot cancel stays up until the server answers or the
 * request fails. A picture must be chosen before uploading, since getParams reads image when the
 * request is sent.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.helper.SQLiteHandler;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppControllerANDfonts;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lets the provider pick a picture and uploads it as WEBP under the name every list loads it by:
 * uid + ".WEBP" in AppConfig.URL_UPLOAD_IMG.
 */
public class ImageActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult to recognise the chooser's answer.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    private ImageView imgPreview;
    private Button btnUploadImage;
    /**
     * The picked picture as base64 WEBP bytes; null until one is picked.
     */
    private String image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        imgPreview = (ImageView) findViewById(R.id.imgPreview);
        btnUploadImage = (Button) findViewById(R.id.btnUploadImage);

        findViewById(R.id.btnChooseImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "انتخاب تصویر"), PICK_IMAGE_REQUEST);
            }
        });

        btnUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteHandler db = new SQLiteHandler(getApplicationContext());
                uploadImage(db.getUserDetails().get("uid") + ".WEBP");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, another request code or a result with no URI leaves the current
        // picture and button untouched.
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // decodeStream returns null for data that is not an image; compress then throws, which
            // lands in the catch below.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 80 is lossy WEBP; the whole compressed image is held in memory as one byte
            // array before encoding.
            bitmap.compress(Bitmap.CompressFormat.WEBP, 80, out);
            // NO_WRAP leaves out line breaks, so the string goes into the form field as one
            // unbroken value.
            image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            imgPreview.setImageBitmap(bitmap);
            // The upload button becomes usable only here, after a picture was decoded and encoded.
            btnUploadImage.setEnabled(true);
        } catch (Exception e) {
            // Not a readable picture: nothing is kept.
            Toast.makeText(this, "تصویر خوانده نشد.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the picture (base64 WEBP) as "image" and its file name as "name"; success 1 means it
     * was stored.
     */
    private void uploadImage(final String name) {
        // The last argument makes the dialog non-cancelable, so it stays until onResponse or
        // onErrorResponse dismisses it.
        final ProgressDialog loading = ProgressDialog.show(this, null, "اندکی صبر  .....", false, false);
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_upLoadServer, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    // A body that is not JSON, or has no success key, throws JSONException and
                    // gets the same error toast; the activity stays open for another try.
                    if (new JSONObject(response).getInt("success") == 1) {
                        Toast.makeText(ImageActivity.this, "تصویر با موفقیت ارسال شد.", Toast.LENGTH_LONG).show();
                        // Finishing only on success returns the user to the previous screen.
                        finish();
                    } else {
                        Toast.makeText(ImageActivity.this, "خطایی رخ داده.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(ImageActivity.this, "خطایی رخ داده.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(ImageActivity.this, "خطا.دوباره امتحان کنید", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("image", image);
                params.put("name", name);
                return params;
            }
        };
        // 20 second timeout and zero retries, so each tap sends the picture at most once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppControllerANDfonts.getInstance().addToRequestQueue(strReq, "req_upLoadImage");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context lets Calligraphy apply the default font set up in
        // AppControllerANDfonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
