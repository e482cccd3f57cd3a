/*
 * Shows a fixed-size sign-in window and checks the typed user name and password against the user
 * table. The constructor builds every widget, and the only behaviour it wires up is the button
 * listener that hands clicks to btn_signinActionPerformed. That handler rejects empty fields and
 * then gets a fresh connection from DBConnection. It looks up the stored hash for the user name,
 * verifies it with BCrypt and reports each outcome in a modal message dialog. The widget fields
 * are assigned only while the window is built, so they are null before the constructor has
 * finished.
 */
package velsanor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.mindrot.jbcrypt.BCrypt;

public class signin extends JFrame {

   
    public signin() {
        initComponents();
    }

   
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // All components are created before any are configured; the panel's AbsoluteLayout then
        // places each one at fixed pixel coordinates, with -1 meaning the component's preferred
        // width or height.
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txt_un = new JTextField();
        txt_pw = new JPasswordField();
        btn_signin = new JButton();

        // Closing this window ends the whole application, not just the sign-in screen.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setForeground(new Color(102, 102, 255));
        jLabel1.setText("Sign in to your account.");
        jPanel1.add(jLabel1, new AbsoluteConstraints(110, 60, -1, -1));

        jLabel2.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel2.setForeground(new Color(102, 102, 255));
        jLabel2.setText("User Name");
        jPanel1.add(jLabel2, new AbsoluteConstraints(62, 140, -1, -1));

        // A matte border of 2 pixels on the bottom edge only, so the field shows as an underline.
        txt_un.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(102, 102, 255)));
        jPanel1.add(txt_un, new AbsoluteConstraints(62, 170, 326, 25));

        jLabel3.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel3.setForeground(new Color(102, 102, 255));
        jLabel3.setText("Password");
        jPanel1.add(jLabel3, new AbsoluteConstraints(62, 220, -1, -1));

        txt_pw.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, new Color(102, 102, 255)));
        jPanel1.add(txt_pw, new AbsoluteConstraints(62, 250, 326, 25));

        btn_signin.setBackground(new Color(102, 102, 255));
        btn_signin.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btn_signin.setForeground(new Color(255, 255, 255));
        btn_signin.setText("SIGNIN");
        // The listener only forwards to btn_signinActionPerformed, so the sign-in logic lives in
        // one method.
        btn_signin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_signinActionPerformed(evt);
            }
        });
        jPanel1.add(btn_signin, new AbsoluteConstraints(175, 320, 100, -1));

        getContentPane().add(jPanel1);
        // The preferred size is set on the panel so that pack() sizes the frame to 450 by 500
        // around it.
        jPanel1.setPreferredSize(new Dimension(450, 500));

        pack();
        // Passing null centres the window on the screen; this must follow pack() so the final size
        // is known.
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    private void btn_signinActionPerformed(ActionEvent evt) {                                           
        String un=txt_un.getText();
        String pw=txt_pw.getText();
        
        // The user name is checked before the password, so when both are empty only "Enter User
        // Name" shows. A name of only spaces is not equal to "" and goes on to the database
        // lookup.
        if(un.equals("")){
            JOptionPane.showMessageDialog(this, "Enter User Name");
        }else if(pw.equals("")){
            JOptionPane.showMessageDialog(this, "Enter Password");
        }else{
            try{
                Connection con=DBConnection.getConnection();
                String sql = "select password from user where user_name =?";
                PreparedStatement pst=con.prepareStatement(sql);
                
                pst.setString(1, un);
                ResultSet rs=pst.executeQuery();
                
                // If no row matches, rs.next() is false and the && skips checkpw, so an unknown
                // user and a wrong password give the same message. Otherwise checkpw hashes the
                // typed password using the salt held in the stored hash and compares the results.
                if(rs.next() && BCrypt.checkpw(pw, rs.getString("password"))){
                    JOptionPane.showMessageDialog(this, "Login Successful");
                }else{
                    JOptionPane.showMessageDialog(this, "Incorrect User Name or Password");
                }
                
            }catch(Exception e){
                // A database or hashing failure is only printed; the user sees no dialog in that
                // case.
                e.printStackTrace();
            }
        }
    }                                          

    // Variables declaration - do not modify                     
    private JButton btn_signin;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPasswordField txt_pw;
    private JTextField txt_un;// End of variables declaration                   
}
